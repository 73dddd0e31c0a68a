/*
 * Adds a fixed vertical spacer as a lazy list item between two neighbouring items.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * homeGapBelowOperation and homeGapBelowFaults use the same 15.dp height, so keep all three in
 * step.
 */
internal val homeGapBelowRanking: @Composable LazyItemScope.() -> kotlin.Unit = {
                    Spacer(Modifier.height(15.dp))
                }
