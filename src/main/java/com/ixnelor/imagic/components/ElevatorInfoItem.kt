/*
 * Draws a header row for a lazy list: a bold section title that takes all spare width, then two
 * small copy and paste buttons unless the view model's current document type is DocCheck. Each
 * button lays a text label over the same background drawable and passes a CopyDocAction or
 * PasteDocAction, both built from the same view model, to clickNoRipple.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.Util.tips_noELLoad
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel

@Composable
fun LazyItemScope.ElevatorInfoItem(docVM: DocViewModel){
    // Read from currentDocType on every recomposition, so DocCheck documents get only the title
    // and the buttons return when the type changes.
    val isNormal = docVM.currentDocType != DocType.DocCheck
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title absorb all leftover width, which pushes the buttons to the
        // row's end even though the arrangement is Start.
        Text(
            "电梯基本信息",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )
        if(isNormal){
            Row() {
                // The fixed 50 by 26 dp box holds both children; the icon fills it to act as a
                // background and Center alignment draws the label on top.
                Box(modifier = Modifier
                    .size(50.dp, 26.dp)
                    .clickNoRipple(CopyDocAction(docVM)),
                    contentAlignment = Alignment.Center
                ){
                    Icon(
                        painter = painterResource(id = R.drawable.copy_bg_icon),
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier = Modifier.fillMaxSize()
                    )
                    Text("复制", color = mainBlueColor, fontSize = 12.sp)
                }
                Spacer(Modifier.width(10.dp))
                // Same layout as the copy button; only the click action and the label differ.
                Box(modifier = Modifier
                    .size(50.dp, 26.dp)
                    .clickNoRipple(PasteDocAction(docVM)),
                    contentAlignment = Alignment.Center
                ){
                    Icon(
                        painter = painterResource(id = R.drawable.copy_bg_icon),
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier = Modifier.fillMaxSize()
                    )
                    Text("粘贴", color = mainBlueColor, fontSize = 12.sp)
                }
            }
        }

    }
}
