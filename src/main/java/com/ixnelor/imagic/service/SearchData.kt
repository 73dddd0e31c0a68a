/*
 * Parcelable holder of a SearchType, defaulting to SearchType.Home, so it can travel in a Bundle.
 */
package com.ixnelor.imagic.service

import android.os.Parcelable

import com.ixnelor.imagic.Util.SearchType

import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchData(var searchType: SearchType = SearchType.Home) : Parcelable
