/*
 * Draws a modal confirmation dialog in Compose: a dimmed full-screen backdrop behind a 260dp white
 * rounded card holding an optional bold title, a centered message and a bottom row of two
 * equal-width buttons separated by thin dividers. Each button press calls itemClick with
 * AlertResponse.AlertCancel or AlertResponse.AlertSure. The dialog keeps no visibility state of
 * its own, so hiding it after a press is up to the caller.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CusAlertDialog(
    title: String, content: String, itemClick: (response: AlertResponse) -> Unit,
    cancelTitle: String = "取消", sureTitle: String = "确定", sureTitleColor: Color = Color(0xffff5f5f)
) {

    // Full-screen box that swallows clicks so nothing behind the dialog is reachable
    Box(
        modifier = Modifier.fillMaxSize().clickable(interactionSource = MutableInteractionSource(), indication = null) { },
        contentAlignment = Alignment.Center
    ) {

        // The dimming layer is declared before the card, so the Box stacks it underneath; it is
        // not clickable itself and relies on the outer box to absorb taps.
        Box(modifier = Modifier.fillMaxSize().background(Color(0x46000000)))

        Column(
            modifier = Modifier.width(260.dp).clip(
                shape = RoundedCornerShape(13.dp),
            ).background(color = Color.White),
            Arrangement.Top,
            Alignment.Start
        ) {

            // An empty title drops the whole row, leaving the message row's 28dp vertical padding
            // as the only space above the message.
            if (title.isNotEmpty()) Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    title,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(top = 18.dp)
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 28.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The card has no height limit or scrolling, so long content wraps within the 15dp
                // side padding and the card grows taller.
                Text(
                    content, fontSize = 15.sp
                )
            }


            // This 0.5dp line separates the message from the button row.
            Box(
                modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xffdcdfe3))
            )

            Row(
                modifier = Modifier.fillMaxWidth().height(41.dp), horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both labels use weight(1f), so they split the width left after the 0.5dp divider
                // evenly, about 129.75dp each on the 260dp card. With indication null, a press
                // shows no ripple.
                Text(
                    cancelTitle,
                    modifier = Modifier.weight(1f).clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) {
                        // This only reports the choice; it does not close the dialog.
                        itemClick(AlertResponse.AlertCancel)
                    },
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
                // fillMaxHeight makes this vertical divider span the fixed 41dp of the button row.
                Box(
                    modifier = Modifier.fillMaxHeight().width(0.5.dp).background(Color(0xffdcdfe3))
                )
                Text(
                    sureTitle,
                    modifier = Modifier.weight(1f).clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) {
                        // The confirm choice goes through the same callback and differs from
                        // cancel only in its value, its color and its bold weight.
                        itemClick(AlertResponse.AlertSure)
                    },
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    color = sureTitleColor,
                    fontWeight = FontWeight.Bold
                )
            }

        }
    }


}
