package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Same 15.dp gap as homeGapBelowOperation; change both together to keep list spacing even.
 */
internal val homeGapBelowFaults: @Composable LazyItemScope.() -> kotlin.Unit = {
                    Spacer(Modifier.height(15.dp))
                }
