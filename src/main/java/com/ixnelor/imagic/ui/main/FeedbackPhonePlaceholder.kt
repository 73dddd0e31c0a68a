/*
 * Supplies the hint "请输入手机号" (enter phone number) for an empty phone input field.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.ui.theme.placeholderColor

/**
 * Uses the theme's placeholderColor at 15sp, matching the email and description hints.
 */
internal val feedbackPhonePlaceholder: @Composable () -> Unit = {
                            Text(
                                text = "请输入手机号",
                                color = placeholderColor,
                                fontSize = 15.sp
                            )
                        }
