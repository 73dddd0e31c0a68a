@file:JvmName("NewDocScreenKt")

package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.R
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.CustomTextField
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.ui.theme.placeholderColor
import com.ixnelor.imagic.ui.theme.separatorColor

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ELModelItem(
    eltypeModel: DocInputModel,
    docVM: DocViewModel,
    fdsClick: () -> Unit,
    trailLoadClick: () -> Unit,
    trailSpeedClick: () -> Unit,
) {
    // The saved value is not the source of truth: it is overwritten from eltypeModel.inputStr on
    // every recomposition while the list has more than one entry.
    var elTypeIndex by rememberSaveable { mutableStateOf(1) }
    // Nothing is drawn when newDocModelList is empty or holds exactly one entry.
    if (docVM.newDocModelList.isNotEmpty() && docVM.newDocModelList.size != 1) {
        val type = eltypeModel.inputStr;
        if (type?.isBlank() != true) {
            // A null or blank inputStr is not mapped to a default here; only a non-null blank
            // string reaches the else branch. A non-blank value must parse as an Int, for example
            // "2" gives 2.
            elTypeIndex = type?.toInt()!!
        } else {
            elTypeIndex = 1
        }
        // This runs on every recomposition, not only when the selected type changes.
        docVM.updateDocDateWithElType(elTypeIndex)
        // First entry: floor/station/door, second: rated load, last: rated speed
        val eltypeList = eltypeModel.eltypeList
        var floorStr by rememberSaveable { mutableStateOf("") }
        var floorModel: DocInputModel? = null
        var stationStr by rememberSaveable { mutableStateOf("") }
        var doorStr by rememberSaveable { mutableStateOf("") }
        var rateLoadStr by rememberSaveable { mutableStateOf("") }
        var rateLoadModel: DocInputModel? = null
        var rateSpeedStr by rememberSaveable { mutableStateOf("") }
        var rateSpeedModel: DocInputModel? = null
        // When eltypeList is non-empty it must have at least two entries because index 1 is read.
        // With exactly two, sec and third are the same model, so load and speed share one
        // inputStr.
        if (eltypeList.isNotEmpty()) {
            val first = eltypeList.first()
            val sec = eltypeList[1]
            val third = eltypeList.last()
            floorModel = first
            rateLoadModel = sec
            rateSpeedModel = third
            // The saved strings are reset from the models on each recomposition. Every
            // onValueChange below therefore writes to the model as well, or the typed text would
            // revert on the next frame.
            floorStr = first.floor ?: ""
            stationStr = first.station ?: ""
            doorStr = first.door ?: ""

            rateLoadStr = sec.inputStr ?: ""
            rateSpeedStr = third.inputStr ?: ""



            // In DocCheck mode this flag is false. The picker overlay checks it before opening.
            floorModel.inputEnable = docVM.currentDocType != DocType.DocCheck
        }

        // This can be null when no keyboard controller is available, so every call on it uses ?.
        val focusManager = LocalSoftwareKeyboardController.current
        val docType = docVM.currentDocType
        // DocCheck mode makes every field read-only. Empty sections are then hidden instead of
        // being shown blank.
        val isDocCheck = docType == DocType.DocCheck
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "电梯类型",
                color = docVM.unitInstallFirstColor(),
                fontSize = 14.sp,
                modifier = Modifier.padding(vertical = 10.dp),
                fontWeight = FontWeight.Bold
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // indication = null removes the ripple, so the tap area gives no visual feedback.
                Row(
                    modifier = Modifier
                        .weight(0.25f)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            if (!isDocCheck) {
                                elTypeIndex = 1
                                docVM.updateDocDateWithElType(elTypeIndex)
                                eltypeModel.inputStr = "1"
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Index 1 is the first option. Only this type shows the floor, load and speed
                    // sections below.
                    if (elTypeIndex == 1) {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.radio_btn_sel
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(21.dp)
                                .padding(end = 6.dp),
                            tint = mainBlueColor
                        )
                    } else {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.radio_btn_unsel
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(21.dp)
                                .padding(end = 6.dp)
                        )
                    }

                    Text(
                        text = "直梯",
                        fontSize = 16.sp,
                    )
                }
                Row(
                    modifier = Modifier
                        .weight(0.25f)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            if (!isDocCheck) {
                                elTypeIndex = 2
                                docVM.updateDocDateWithElType(elTypeIndex)
                                // As with option 1, writing inputStr is what persists the
                                // selection across recompositions.
                                eltypeModel.inputStr = "2"
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (elTypeIndex == 2) {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.radio_btn_sel
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(21.dp)
                                .padding(end = 6.dp),
                            tint = mainBlueColor
                        )
                    } else {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.radio_btn_unsel
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(21.dp)
                                .padding(end = 6.dp)
                        )
                    }

                    Text(
                        text = "扶梯",
                        fontSize = 16.sp,

                        )
                }
                // This takes the remaining half of the width, so the two options together fill
                // 0.25 + 0.25 of the row.
                Spacer(modifier = Modifier.weight(0.5f))
            }
            // In DocCheck mode the section appears only if a floor value already exists.
            if (elTypeIndex == 1 && (isDocCheck == false || floorStr.isNotEmpty())) {
                Text(
                    "层/站/门",
                    fontSize = 14.sp, color = docVM.unitInstallFirstColor(),
                    modifier = Modifier.padding(top = 18.dp),
                    fontWeight = FontWeight.Bold
                )

                // BottomEnd alignment places the Divider at the bottom edge of this 45dp box. The
                // Row overlay is added after the fields, so it draws on top of them.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp),
                    contentAlignment = Alignment.BottomEnd
                ) {
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The tap overlay on top of these fields intercepts their taps. Their text
                        // changes through the picker flow, and onValueChange keeps floorModel in
                        // step with that text.
                        CustomTextField(
                            modifier = Modifier
                                .weight(0.3f)
                                .height(45.dp)
                                .background(color = Color.Transparent),
                            placeholder = {},
                            paddingStart = 0.dp,
                            text = floorStr,
                            onValueChange = {
                                floorStr = it
                                floorModel?.floor = it
                            },
                            enable = !isDocCheck,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text
                            )
                        )
                        Text(
                            "/", fontSize = 18.sp,
                        )
                        CustomTextField(
                            modifier = Modifier
                                .weight(0.3f)
                                .height(45.dp)
                                .background(color = Color.Transparent),
                            placeholder = {},
                            paddingStart = 0.dp,
                            text = stationStr,
                            enable = !isDocCheck,
                            onValueChange = {
                                stationStr = it
                                floorModel?.station = it
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text
                            )
                        )
                        Text(
                            "/", fontSize = 18.sp,
                        )
                        CustomTextField(
                            modifier = Modifier
                                .weight(0.3f)
                                .height(45.dp)
                                .background(color = Color.Transparent),
                            placeholder = {},
                            paddingStart = 0.dp,
                            text = doorStr,
                            enable = !isDocCheck,
                            onValueChange = {
                                doorStr = it
                                floorModel?.door = it
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text
                            )
                        )
                    }
                    // Transparent overlay that opens the floor/station/door picker on tap
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) {
                                if (floorModel?.inputEnable == false) {
                                    return@clickable
                                }
                                // The keyboard is hidden before the picker opens so it does not
                                // cover the picker.
                                focusManager?.hide()

                                // The current model must be set before fdsClick, so that whatever
                                // the callback opens edits floorModel.
                                docVM.setCurrentDocInputModel(floorModel)

                                fdsClick()

                            }
                    )
                    {}
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(separatorColor),
                    )
                }
            }
            // In DocCheck mode the section appears only if a load value already exists.
            if (elTypeIndex == 1 && (isDocCheck == false || rateLoadStr.isNotEmpty())) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {

                    Text(
                        "额定载重",
                        fontSize = 14.sp,
                        color = docVM.unitInstallFirstColor(),
                        modifier = Modifier.padding(top = 20.dp),
                        fontWeight = FontWeight.Bold
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(45.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        CustomTextField(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = Color.Transparent),
                            trailingIcon = {
                                if (!isDocCheck) {
                                    // The dropdown arrow is not drawn in DocCheck mode, so the
                                    // picker cannot be opened there.
                                    Icon(
                                        painter = painterResource(id = R.drawable.arrow_down),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .clickable(
                                                interactionSource = MutableInteractionSource(),
                                                indication = null
                                            ) {
                                                focusManager?.hide()
                                                // The current model is set before the callback so
                                                // the load picker writes into rateLoadModel. That
                                                // model can be null when eltypeList is empty.
                                                docVM.setCurrentDocInputModel(rateLoadModel)
                                                trailLoadClick()
                                            }
                                            .size(13.dp, 8.dp),
                                        tint = placeholderColor
                                    )
                                }
                            },
                            placeholder = {},
                            paddingStart = 0.dp,
                            text = rateLoadStr,
                            enable = !isDocCheck,
                            onValueChange = {
                                rateLoadStr = it
                                rateLoadModel?.inputStr = it
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    focusManager?.hide()
                                }
                            )
                        )
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(separatorColor)
                    )
                }

            }
            // In DocCheck mode the section appears only if a speed value already exists.
            if (elTypeIndex == 1 && (isDocCheck == false || rateSpeedStr.isNotEmpty())) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    Text(
                        "额定速度",
                        fontSize = 14.sp,
                        color = docVM.unitInstallFirstColor(),
                        modifier = Modifier.padding(top = 20.dp),
                        fontWeight = FontWeight.Bold
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(45.dp),
                        contentAlignment = Alignment.TopStart
                    ) {

                        CustomTextField(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(45.dp)
                                .background(color = Color.Transparent),
                            trailingIcon = {
                                if (!isDocCheck) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.arrow_down),
                                        contentDescription = null,
                                        modifier =
                                        Modifier
                                            .clickable(
                                                interactionSource = MutableInteractionSource(),
                                                indication = null
                                            ) {
                                                focusManager?.hide()
                                                // The current model is set before the callback so
                                                // the speed picker targets rateSpeedModel. That is
                                                // the last list entry, which is the same as
                                                // rateLoadModel when the list has two entries.
                                                docVM.setCurrentDocInputModel(rateSpeedModel)
                                                trailSpeedClick()
                                            }
                                            .size(13.dp, 8.dp),
                                        tint = placeholderColor
                                    )
                                }
                            },
                            placeholder = {},
                            paddingStart = 0.dp,
                            text = rateSpeedStr,
                            enable = !isDocCheck,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    focusManager?.hide()
                                }
                            ),
                            onValueChange = {
                                rateSpeedStr = it
                                rateSpeedModel?.inputStr = it
                            }
                        )
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(separatorColor)
                    )
                }

            }

        }
    }
}
