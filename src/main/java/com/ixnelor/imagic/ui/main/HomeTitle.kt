/*
 * Draws the bold 18sp title text "iMagic电梯物联" for a title slot.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * TextAlign.Center centres only inside the Text's own width, so where the title sits depends on
 * the caller's layout.
 */
internal val homeTitle: @Composable () -> kotlin.Unit = {
                    androidx.compose.material.Text(
                        text = "iMagic电梯物联",
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
