/*
 * Parcelable pair of a page url and its title.
 */
package com.ixnelor.imagic.service

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class WebData( var url: String, var title: String ):Parcelable
