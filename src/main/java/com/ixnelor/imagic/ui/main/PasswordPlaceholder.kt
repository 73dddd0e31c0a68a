/*
 * Supplies the hint "请输入密码" (enter password) for an empty input field, in light grey at 16sp.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * The colour is written inline, as in accountPlaceholder, so changing the theme's placeholderColor
 * does not affect it.
 */
internal val passwordPlaceholder: @Composable () -> kotlin.Unit = {
                    Text(
                        color = Color(0xFFBEC4CC),
                        text = "请输入密码",
                        fontSize = 16.sp
                    )
                }
