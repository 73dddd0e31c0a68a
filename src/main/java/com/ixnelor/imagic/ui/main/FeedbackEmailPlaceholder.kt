/*
 * Supplies the hint "请输入邮箱" (enter email) for an empty email input field.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.ui.theme.placeholderColor

/**
 * Uses the theme's placeholderColor at 15sp, matching the phone and description hints.
 */
internal val feedbackEmailPlaceholder: @Composable () -> Unit = {
                            Text(
                                text = "请输入邮箱",
                                color = placeholderColor,
                                fontSize = 15.sp
                            )
                        }
