/*
 * Provides AboutItem as a ready-made lambda for lazy list items.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val aboutItemContent: @Composable LazyItemScope.() -> Unit = { AboutItem() }
