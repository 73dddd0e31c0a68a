/*
 * Supplies the hint "请输入新密码" (enter new password) for an empty input field.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.ui.theme.placeholderColor

/**
 * Uses the theme's placeholderColor at 16sp, the same as the old and confirm password hints.
 */
internal val newPasswordPlaceholder: @Composable () -> Unit = {
                            Text(
                                text = "请输入新密码",
                                color = placeholderColor,
                                fontSize = 16.sp
                            )
                        }
