/*
 * Draws one generic form row from newDocModelList[section][index]: a bold label with a red
 * asterisk for required fields, a text field bound to the model, an optional arrow icon, and, for
 * locked fields, a transparent overlay that opens the picker. Typed text goes straight into the
 * model's inputStr. The saved field state is refilled from the model on every recomposition, so
 * values set by pickers appear on the next pass. The arrow and the overlay both call a handler
 * from NewDocItemTrailClick with trailIconClick. In DocCheck mode the field is disabled, and
 * neither the arrow nor the overlay is drawn.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.R
import com.ixnelor.imagic.service.DocNew.DocItemType
import com.ixnelor.imagic.ui.theme.placeholderColor
import com.ixnelor.imagic.ui.theme.separatorColor
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.CustomTextField
import kotlin.jvm.internal.Ref

/**
 * section and index must point into newDocModelList; the only check made is that at least two
 * sections exist.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NewDoctItem(
    section: Int,
    index: Int,
    docVM: DocViewModel,
    trailIconClick: (DocItemType) -> Unit
) {
    val mKeyboardController = LocalSoftwareKeyboardController.current
    val mFocusManager = LocalFocusManager.current
    // Fewer than two sections draws nothing.
    if (docVM.newDocModelList.isEmpty() || docVM.newDocModelList.size == 1 ) {
        return
    }
    val docInputModel = docVM.newDocModelList[section][index]
    // A new Ref is made on each pass, pointing at the current model, and is handed to the click
    // factory.
    val docInputRef = Ref.ObjectRef<DocInputModel?>().apply { element = docInputModel }
    // DocCheck makes every row read-only whatever the model says; in other modes the model's
    // inputEnable decides.
    val inputEnable = if (docVM.currentDocType == DocType.DocCheck) false
    else docInputModel.inputEnable
    val inputStr = rememberSaveable(init = NewDocItemInputState)
    // The restored state is overwritten from the model on each pass, so the model wins; a null
    // inputStr shows as an empty field.
    inputStr.value = docInputModel.inputStr?: ""
    // The hint joins the model's prompt and key. For example, prompt 请输入 and key 电梯编号 give
    // 请输入电梯编号.
    val placeholder = docInputModel.inputPlaceholder + docInputModel.inputKey
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = buildAnnotatedString {
                // Only an explicit true marks the field as required; null counts as not required.
                if (docInputModel.isNecessary == true) {
                    withStyle(SpanStyle(color = Color(0xFFFF5F5F))) {
                        append("*")
                    }
                }
                append(docInputModel.inputKey.toString())
            },
            modifier = Modifier
                .padding(0.dp, 20.dp, 0.dp, 0.dp),
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            color = docVM.unitInstallFirstColor()
        )
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(45.dp),
            contentAlignment = Alignment.TopStart
            ) {
            // Typing updates the state and the model together, so the refill on the next pass
            // keeps the text.
            CustomTextField(
                Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .background(Color.Transparent),
                trailingIcon = {
                    if (docInputModel.docItemType != DocItemType.NULL && docVM.currentDocType != DocType.DocCheck) {
                        // DeviceNum rows get a right arrow sized 8 by 13 dp; every other picker
                        // type gets a down arrow sized 13 by 8 dp.
                        val painter: Painter = when (docInputModel.docItemType) {
                            DocItemType.DeviceNum -> painterResource(R.drawable.arrow_right_gray)
                            else -> painterResource(R.drawable.arrow_down)
                        }
                        Icon(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null,
                                    onClick = NewDocItemTrailClick(mKeyboardController, docVM, docInputRef, trailIconClick))
                                .size(
                                    width = when (docInputModel.docItemType) {
                                        DocItemType.DeviceNum -> 8.dp
                                        else -> 13.dp
                                    },
                                    height = when (docInputModel.docItemType) {
                                        DocItemType.DeviceNum -> 13.dp
                                        else -> 8.dp
                                    }
                                ),
                            tint = placeholderColor
                        )
                    }
                },
                value = inputStr.value.toString(),
                placeholder = { Text(text = placeholder, fontSize = 16.sp, color = placeholderColor) },
                enabled = inputEnable,
                onValueChange = {
                    inputStr.value = it
                    docInputModel.inputStr = it

                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                keyboardActions = KeyboardActions(onDone = {
                    mKeyboardController?.hide()
                })
            )

            // Transparent overlay: a field that can't be typed into opens its picker on tap.
            if (!inputEnable && docVM.currentDocType != DocType.DocCheck) {
                // Drawn after the field in the Box, so it sits on top and takes every tap, and it
                // uses the same handler as the arrow.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = NewDocItemTrailClick(mKeyboardController, docVM, docInputRef, trailIconClick)),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {

                }
            }
        }

        // The 0.5 dp separator under each row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(separatorColor)
        )
    }
}
