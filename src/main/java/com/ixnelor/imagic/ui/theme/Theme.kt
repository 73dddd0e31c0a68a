/*
 * Wraps content in MaterialTheme, choosing a dark or light palette and sharing the Typography and
 * Shapes values with both.
 */
package com.ixnelor.imagic.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

private val DarkColorPalette = darkColors(
    primary = Purple200,
    primaryVariant = Purple700,
    secondary = Teal200
)

private val LightColorPalette = lightColors(
    primary = Purple500,
    primaryVariant = Purple700,
    secondary = Teal200
)

/**
 * darkTheme defaults to the system setting read during composition. Each palette sets only
 * primary, primaryVariant and secondary, so other Material colors keep the darkColors or
 * lightColors defaults.
 */
@Composable
fun IMagicTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable() () -> Unit) {
    MaterialTheme(
        colors = if (darkTheme) DarkColorPalette else LightColorPalette,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
