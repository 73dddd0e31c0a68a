/*
 * Two composables wrap BasicTextField with the theme's onSurface text color and a solid
 * cursorColor cursor. Each lays out its decoration as a Row: a spacer, an optional leading icon,
 * then a weighted Box that holds the text, with the placeholder shown while the value is empty.
 * The caller owns the text: the field displays only the value passed in and reports edits through
 * onValueChange. The first is single-line, vertically centered and can show a trailing icon; the
 * second wraps onto several lines and is top-aligned.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.ui.theme.cursorColor

/**
 * Single-line field in which startPadding is applied twice. It sets the width of the leading
 * spacer and also the start padding of the text box, so with the default 15.dp and no leading icon
 * the text starts 30.dp from the start edge.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (()->Unit)? = null,
    trailingIcon: @Composable (()->Unit)? = null,
    placeholder: @Composable (()->Unit)? = null,
    enabled: Boolean = true,
    startPadding: Dp = 15.dp,
    value: String,
    onValueChange: (String) -> Unit,
    fontSize: TextUnit = 16.sp,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
) {
    // Copies the surrounding LocalTextStyle and overrides only color and fontSize, so other
    // attributes such as weight and line height come from the enclosing style.
    val textStyle = LocalTextStyle.current.copy(
        color = MaterialTheme.colors.onSurface,
        fontSize = fontSize)
    // The field is controlled: if onValueChange does not update the state that feeds value, typed
    // characters never appear.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.width(startPadding))
                leadingIcon?.invoke()
                Box(modifier = Modifier
                    .weight(1f)
                    .padding(start = startPadding),
                    contentAlignment = Alignment.CenterStart) {
                    // Only the empty check decides whether the placeholder shows, so it disappears
                    // on the first character. Box stacks its children in order, so the placeholder
                    // is drawn beneath the inner text field.
                    if (value.isEmpty()) {
                        placeholder?.invoke()
                    }

                    innerTextField()
                }

                // The trailing icon follows the weight(1f) box, which takes up the remaining
                // width, so the icon sits against the end edge.
                if (trailingIcon != null)
                    trailingIcon()
            }
        })

}

/**
 * Multi-line variant. Its default font size is read from MaterialTheme.typography.body2 when the
 * function is called, not fixed at 16.sp.
 */
@Composable
fun CustomMutableTextField(
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (()->Unit)? = null,
    trailingIcon: @Composable (()->Unit)? = null,
    placeholder: @Composable (()->Unit)? = null,
    enabled: Boolean = true,
    startPadding: Dp = 15.dp,
    value: String,
    onValueChange: (String) -> Unit,
    fontSize: TextUnit = MaterialTheme.typography.body2.fontSize,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
) {
    val textStyle = LocalTextStyle.current.copy(
        color = MaterialTheme.colors.onSurface,
        fontSize = fontSize)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = false,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // startPadding is applied only here and the text box has no extra padding, so with
                // the default 15.dp and no leading icon the text starts 15.dp from the edge.
                Box(modifier = Modifier.width(startPadding))
                leadingIcon?.invoke()
                Box(modifier = Modifier
                    .weight(1f),
                    contentAlignment = Alignment.TopStart) {
                    // Uses the same empty-value rule for the placeholder, but top-start alignment
                    // pins both the placeholder and the text to the first line as the field grows.
                    if (value.isEmpty()) {
                        placeholder?.invoke()
                    }

                    innerTextField()
                }
            }
        })

}
