/*
 * Draws a search bar that cannot be typed into and only triggers the caller's search action. A
 * white strip holds a grey pill with a search icon and the placeholder text, and a tap anywhere on
 * the pill calls searchCallBack.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.R

@Composable
fun HomeElSearch(
    placeholder: String,
    modifier: Modifier = Modifier,
    searchCallBack: () -> Unit
) {
    // The caller's modifier is chained after the fixed 45dp height and padding, so it works inside
    // the padded area and cannot undo them. Inside, 45 − 6 − 6 = 33dp of height and the width
    // minus 15dp per side remain.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(45.dp)
            .background(Color(0xFFFFFFFF))
            .padding(horizontal = 15.dp)
            .padding(vertical = 6.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {

            // The pill asks for 40dp, but its parent is held at 33dp, so it is drawn 33dp tall.
            // Clipping comes before the grey background, so the background gets the rounded ends,
            // and the click area covers the whole width.
            Row(
                modifier = Modifier
                    .clip(CircleShape)
                    .height(40.dp)
                    .background(Color(0xFFF5F5F5))
                    .fillMaxWidth()
                    // No ripple on the search bar
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) {
                        // It holds no query state; the callback decides what a tap does.
                        searchCallBack()
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Unspecified tint keeps the drawable's own colours, and the null description
                // leaves the icon unspoken.
                Icon(
                    painter = painterResource(R.drawable.search_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 18.dp, end = 3.dp)
                        .size(15.dp),
                    tint = Color.Unspecified
                )
                // The placeholder always stays as given, since no input replaces it.
                Text(
                    text = placeholder,
                    color = Color(0xFFC0C2C4),
                    fontSize = 16.sp
                )
            }
        }
    }
}
