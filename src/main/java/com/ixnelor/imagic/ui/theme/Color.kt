/*
 * Holds the app's fixed Compose colors as top-level values written as 0xAARRGGBB, so the leading
 * byte is alpha. The Purple and Teal values feed the palettes in Theme.kt, and composables read
 * the rest directly.
 */
package com.ixnelor.imagic.ui.theme

import androidx.compose.ui.graphics.Color

val grayf8f9 = Color(0xfff8f9fa)
val cursorColor = Color(0xff969696)
val placeholderColor = Color(0xff9fa3a8)

val mainBlueColor = Color(0xff537ced)
val separatorColor = Color(0xffdcdfe3)

val textColor_e2f2f = Color(0xff2e2f2f)

/**
 * Has the same value as separatorColor, but the two are separate values, so changing one leaves
 * the other as it is.
 */
val dividerColor = Color(0xffdcdfe3)
val alphaBgColor = Color(0x1e000000)
val leftNormalColor = Color(0xff9fa3a8)
val rightNormalColor = Color(0xff6a6e72)


val Purple200 = Color(0xffbb86fc)
val Purple500 = Color(0xff6200ee)
val Purple700 = Color(0xff3700b3)
val Teal200 = Color(0xff03dac5)

/**
 * Five color sets, each a map keyed by the strings "fromColor", "toColor", "titleColor",
 * "leftColor" and "rightColor". A map lookup returns a nullable Color, so a misspelled key gives
 * null, and an index into the list must stay within 0 to 4. Each leftColor has the RGB of its
 * set's rightColor with alpha 0x32.
 */
val homeGradiantColors = listOf(
    mapOf(
        "fromColor" to Color(0xffebf4ff),
        "toColor" to Color(0xffa7c5ed),
        "titleColor" to Color(0xff3c5988),
        "leftColor" to Color(0x32536d98),
        "rightColor" to Color(0xff536d98)
    ),
    mapOf(
        "fromColor" to Color(0xfffffdeb),
        "toColor" to Color(0xffedd5a7),
        "titleColor" to Color(0xffe5912f),
        "leftColor" to Color(0x32e5912f),
        "rightColor" to Color(0xffe5912f)
    ),
    mapOf(
        "fromColor" to Color(0xfff2fff5),
        "toColor" to Color(0xffaeddb7),
        "titleColor" to Color(0xff3c8859),
        "leftColor" to Color(0x323c8859),
        "rightColor" to Color(0xff3c8859)
    ),
    mapOf(
        "fromColor" to Color(0xffffe3e3),
        "toColor" to Color(0xfffcb3b3),
        "titleColor" to Color(0xffd95656),
        "leftColor" to Color(0x32ce5c5c),
        "rightColor" to Color(0xffce5c5c)
    ),
    mapOf(
        "fromColor" to Color(0xfff3ebff),
        "toColor" to Color(0xffbaa7ed),
        "titleColor" to Color(0xff8062c4),
        "leftColor" to Color(0x328062c4),
        "rightColor" to Color(0xff8062c4)
    )
)

val topFirstColor = Color(0xffffcc22)
val topSecondColor = Color(0xffff8822)
val topThirdColor = Color(0xff537ced)
