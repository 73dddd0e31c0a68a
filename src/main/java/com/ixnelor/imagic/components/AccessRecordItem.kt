/*
 * Renders one access record as a full-width column with 15dp side padding and a 26dp top gap,
 * showing a bold grey label above a larger black value, both read from a DocAccessInfoItem. Each
 * text is drawn only when its field is non-null, but the 6dp gap between them is always kept.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.service.DocAccess.DocAccessInfoItem

@Composable
fun AccessRecordItem(accessInfoModel: DocAccessInfoItem) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Because this gap sits inside each item, a list of these items gets 26dp above every
        // entry, including the first.
        Spacer(modifier = Modifier.height(26.dp))

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // apply makes the non-null showName the receiver, so this is the string; a null
                // name skips only this Text.
                accessInfoModel.showName?.apply {

                    Text(
                        text = this,
                        color = Color(0xFF9FA3A8),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )

                }


                // Drawn even when both fields are null, so an empty item still takes 32dp of
                // height.
                Spacer(modifier = Modifier.height(6.dp))

                accessInfoModel.value?.apply {

                    Text(
                        text = this,
                        color = Color.Black,
                        fontSize = 16.sp
                    )

                }

            }

        }


    }


}
