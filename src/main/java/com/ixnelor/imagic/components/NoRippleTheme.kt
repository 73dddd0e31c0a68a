/*
 * Installing this theme makes ripples invisible: the color is unspecified and all four RippleAlpha
 * values are zero.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.ixnelor.imagic.components

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NoRippleTheme : RippleTheme {
    @Composable public override fun defaultColor() = Color.Unspecified

    @Composable public override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.0f,0f,0f,0f)
}
