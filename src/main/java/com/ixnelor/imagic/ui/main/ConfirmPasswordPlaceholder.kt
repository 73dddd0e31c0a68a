/*
 * Supplies the hint "请确认新密码" (confirm new password) for an empty input field.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.ui.theme.placeholderColor

/**
 * Uses the theme's placeholderColor and 16sp, the same as the other password hints, so these
 * fields look the same.
 */
internal val confirmPasswordPlaceholder: @Composable () -> Unit = {
                            Text(
                                text = "请确认新密码",
                                color = placeholderColor,
                                fontSize = 16.sp
                            )
                        }
