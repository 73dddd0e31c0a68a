/*
 * Supplies a long hint text asking the user to describe their problem and suggestions in detail,
 * and noting that screenshots help.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.ui.theme.placeholderColor

/**
 * Set at 15sp like the other feedback hints, one step smaller than the 16sp password hints.
 */
internal val feedbackDescriptionPlaceholder: @Composable () -> Unit = {
                            Text(
                                text = "请详细描述您的问题和建议，并提供截图更有助于我们快速解决和改善问题",
                                color = placeholderColor,
                                fontSize = 15.sp
                            )
                        }
