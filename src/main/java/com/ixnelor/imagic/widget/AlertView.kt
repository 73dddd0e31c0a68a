/*
 * Two modal dialogs drawn over a translucent full-screen layer that centres a rounded white card.
 * AlertView shows a title, a body supplied by the caller and two pill buttons, and reports the
 * choice through a Boolean callback. AlertViewInput keeps its own text state, shows an editable
 * field with a clear icon, and reports both the choice and the typed text. Neither composable
 * controls its own visibility, so the caller must stop composing it in response to the callback.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.ui.theme.alphaBgColor
import com.ixnelor.imagic.ui.theme.mainBlueColor

/**
 * The caller's content is composed inside the card between the title and the buttons. The negative
 * button calls click(false) and the agree button calls click(true). No handler is attached to the
 * dimmed area, so tapping outside the card calls no callback.
 */
@Composable
fun AlertView(
    title: String,
    agreeTitle: String,
    negativeTitle: String,
    content: @Composable () -> Unit,
    click: (agree: Boolean) -> Unit
) {
    // The full-screen box dims whatever lies underneath and centres the card on both axes.
    Box(
        Modifier
            .fillMaxSize()
            .background(alphaBgColor), contentAlignment = Alignment.Center) {
        // clip comes before background so that the white fill takes the 18dp rounded corners;
        // swapping the two would paint square corners.
        Column(
            Modifier
                .padding(horizontal = 15.dp)
                .clip(
                    RoundedCornerShape(
                        18.dp
                    )
                )
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 10.dp)
            )
            // The body is start-aligned and inset 15dp on each side, with 24dp kept above the
            // button row.
            Column(
                Modifier
                    .padding(bottom = 24.dp)
                    .padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content()
            }
            // SpaceAround spreads equal free space around the two fixed-width buttons rather than
            // stretching them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 18.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Passing indication = null with its own interaction source removes the ripple, so
                // the only visual feedback is the callback's effect.
                Box(
                    Modifier
                        .width(100.dp)
                        .clip(RoundedCornerShape(17.dp))
                        .background(color = Color(0x1E537CED))
                        .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                            click(false)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = negativeTitle,
                        fontSize = 15.sp,
                        color = mainBlueColor,
                        modifier = Modifier.padding(vertical = 6.dp)
                    )
                }
                // The agree button is 112dp wide, against 100dp for the negative one, and uses the
                // solid main colour to stand out.
                Box(
                    Modifier
                        .width(112.dp)
                        .clip(RoundedCornerShape(17.dp))
                        .background(color = mainBlueColor)
                        .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                            click(true)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = agreeTitle,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White,
                        modifier = Modifier.padding(vertical = 6.dp)
                    )
                }
            }
        }
    }
}

/**
 * OptIn is required because LocalSoftwareKeyboardController is marked experimental in Compose UI.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AlertViewInput(
    title: String,
    agreeTitle: String,
    negativeTitle: String,
    click: (agree: Boolean, msg: String) -> Unit
) {
    // The text lives in remembered state, so it survives recomposition but starts empty again each
    // time the dialog enters composition.
    val inputMsg = remember { mutableStateOf("") }
    // The controller can be null when no keyboard service is available, hence the safe call below.
    val current = LocalSoftwareKeyboardController.current
    Box(
        Modifier
            .fillMaxSize()
            .background(alphaBgColor), contentAlignment = Alignment.Center
    ) {
        // This transparent full-screen layer is composed before the card, so it sits beneath it
        // and catches only taps outside the card. Such a tap counts as a cancel with an empty
        // message.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickNoRipple {
                    // The keyboard is hidden before reporting, so it does not stay on screen after
                    // the caller removes the dialog.
                    current?.hide()
                    click(false, "")
                },
            contentAlignment = Alignment.TopStart
        ) {}
        // The empty click handler keeps taps on the card from reaching the layer beneath.
        Column(
            Modifier
                .padding(horizontal = 50.dp)
                .clickNoRipple { }
                .clip(
                    RoundedCornerShape(
                        13.dp
                    )
                )
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title has only top padding because the input column below supplies 24dp of
            // vertical space.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(top = 16.dp)
            )
            Column(
                Modifier
                    .padding(vertical = 24.dp)
                    .padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The field is fully controlled: each edit writes inputMsg, and the new value
                // flows back in through value on recomposition.
                CustomTextField(
                    value = inputMsg.value,
                    onValueChange = { inputMsg.value = it },
                    placeholder = {
                        Text("type..")
                    },
                    modifier = Modifier
                        .height(36.dp)
                        .clip(
                            RoundedCornerShape(
                                8.dp
                            )
                        )
                        .background(Color(0xffeeeef5)),
                    trailingIcon = {
                        Row(
                            Modifier
                                .width(25.dp)
                                .clickNoRipple {
                                    // Clearing only empties the text; the dialog stays open and no
                                    // callback fires.
                                    inputMsg.value = ""
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Color.Unspecified keeps the drawable's own colours instead of
                            // tinting it.
                            Icon(
                                painter = painterResource(id = R.drawable.login_clear_cross),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color.Unspecified
                            )
                        }
                    },
                    startPadding = 5.dp,
                )
            }
            // The button bar has a fixed height of 40dp, with a hairline divider above the two
            // halves.
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 0.5f.dp is a half-dp hairline separating the input area from the buttons.
                Divider(Modifier.height(0.5f.dp).background(Color(0xffdcdfe3)))
                Row(
                    Modifier.fillMaxHeight(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Both buttons weigh 0.5, so they split the width left after the unweighted
                    // divider is measured. For example, a 260.5dp row minus the 0.5dp divider
                    // gives 130dp to each button.
                    Box(
                        modifier = Modifier
                            .weight(0.5f)
                            .fillMaxHeight()
                            .clickNoRipple {
                                // The negative button discards any typed text and reports an empty
                                // string. Unlike the outside tap, it does not hide the keyboard.
                                click(false, "")
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = negativeTitle,
                            fontSize = 15.sp,
                            color = Color.Black,
                            fontWeight = FontWeight.W500
                        )
                    }
                    // The vertical hairline fills the bar's height between the two halves.
                    Divider(
                        Modifier
                            .width(0.5f.dp)
                            .fillMaxHeight()
                            .background(
                                Color(0xffdcdfe3)
                            )
                    )
                    Box(
                        modifier = Modifier
                            .weight(0.5f)
                            .fillMaxHeight()
                            .clickNoRipple {
                                // The current text is passed as typed, possibly empty, with no
                                // trimming or check here.
                                click(true, inputMsg.value)
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The agree label is red, while the negative label is black.
                        Text(
                            text = agreeTitle,
                            fontSize = 15.sp,
                            color = Color.Red,
                            fontWeight = FontWeight.W500
                        )
                    }
                }
            }
        }
    }
}
