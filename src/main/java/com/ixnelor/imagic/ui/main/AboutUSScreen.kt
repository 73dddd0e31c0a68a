/*
 * Builds two composables: a full-screen about page and a row that shows the app's version name
 * beside a label, followed by a thin divider. The page stacks three parts: a white top bar with a
 * back icon and a centred title, a 200dp band with a centred logo, and a lazy list of one item.
 * Navigation goes only through the NavController passed to the screen, which the back icon pops.
 * The version text is looked up from the current Compose context each time the row composes.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.APKVersionInfoUtils
import com.ixnelor.imagic.components.TopAppBar
import com.ixnelor.imagic.ui.theme.grayf8f9

@Composable
fun AboutUSScreen(navController: NavController) {
    Box(modifier = Modifier
        .fillMaxSize()){
        // The gray background shows wherever a child paints nothing, so only the top bar appears
        // white.
        Column(modifier = Modifier
            .fillMaxSize()
            .background(grayf8f9)) {
            TopAppBar(
                modifier = Modifier.background(Color.White),
                content = {
                    Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically){
                        // The 15dp gap plus the 20dp icon take 35dp on the left, which the 35dp
                        // spacer at the end balances, so the weighted title is centred on the full
                        // width.
                        Spacer(modifier = Modifier.width(15.dp))
                        // With indication set to null, a tap shows no ripple. The Boolean that
                        // popBackStack returns is ignored, so a tap with nothing to pop does
                        // nothing visible.
                        Icon(painter = painterResource(id = R.drawable.nav_back_arrow_left),
                            contentDescription = null,
                            modifier = Modifier
                                .size(20.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null,
                                    onClick = {
                                        navController.popBackStack()
                                    }
                                )
                        )
                        // The weight gives the title all the width left between the two
                        // fixed-width sides.
                        Text(
                            text = "关于我们",
                            modifier = Modifier.weight(1f),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.width(35.dp))
                    }
                },
            )
            // The band has a fixed height, so the list below starts at the same place on every
            // screen size.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentAlignment = Alignment.Center){
                // An unspecified tint keeps the drawable's own colours instead of tinting it with
                // the content colour.
                Icon(
                    painter = painterResource(id = R.drawable.about_us_logo),
                    contentDescription = null,
                    modifier = Modifier.size(80.dp,82.dp),
                    tint = Color.Unspecified
                )
            }
            // The list takes the height left under the top bar and the logo band.
            LazyColumn{
                item(content = aboutItemContent)
            }
        }
    }
}

@Composable
fun AboutItem() {
    // The context is read during composition and is needed to look up the version name.
    val mContext = LocalContext.current
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp), verticalArrangement = Arrangement.SpaceAround)  {
        // Absolute spacing keeps the label at the left edge and the version at the right edge,
        // even in right-to-left layouts.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 15.dp),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically){
            Text(text = "当前版本", color = Color(0xff2f3031), fontSize = 16.sp,)
            Text(text = APKVersionInfoUtils.getVersionName(mContext), color = Color(0xff9fa3a8), fontSize = 14.sp,)
        }
        // A 0.5dp line across the full padded width separates this row from whatever follows it.
        Divider(modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(Color(0xFFE7ECF5)))
    }
}
