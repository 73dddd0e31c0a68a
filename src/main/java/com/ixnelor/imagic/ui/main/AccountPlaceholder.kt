/*
 * Supplies the hint text "请输入账号" (enter account) for an empty input field, in light grey at 16sp.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * The colour is written inline rather than taken from the theme's placeholderColor, so editing
 * that theme value leaves this hint unchanged.
 */
internal val accountPlaceholder: @Composable () -> kotlin.Unit = {
                    Text(
                        color = Color(0xFFBEC4CC),
                        text = "请输入账号",
                        fontSize = 16.sp
                    )
                }
