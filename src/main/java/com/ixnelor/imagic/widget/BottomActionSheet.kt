/*
 * Wraps a Material bottom sheet scaffold so that the main screen can open a sheet by passing an
 * intent, whose Bundle arguments are then handed to the sheet content. Opening stores the intent
 * in remembered state and then expands the sheet. Once the sheet is collapsed, the stored intent
 * is cleared, so the sheet draws nothing until the next open. Optional top icons sit over the
 * sheet content, and each one collapses the sheet when tapped.
 */
package com.ixnelor.imagic.widget

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Composable
fun BottomActionSheet(
    sheetModifier: Modifier = Modifier,
    sheetElevation: Dp = 0.dp,
    sheetShape: Shape = MaterialTheme.shapes.large,
    mainContent: @Composable (
        onOpenBottomSheet: (MultiBottomSheet.Intent) -> Unit,
    ) -> Unit,
    sheetContent: @Composable (
        sheetArgs: Bundle
    ) -> Unit,
    topLeftIcon: (@Composable (onClose: () -> Unit) -> Unit)? = null,
    topCenterIcon: (@Composable (onClose: () -> Unit) -> Unit)? = null,
    topRightIcon: (@Composable (onClose: () -> Unit) -> Unit)? = null,
) {
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberBottomSheetScaffoldState()

    // Holds the intent of the open sheet; while it is null, sheetContent is not called at all.
    var currentSheetArguments by remember { mutableStateOf<MultiBottomSheet.Intent?>(null) }

    // Reset the current sheet intent whenever the sheet is collapsed.
    if (scaffoldState.bottomSheetState.isCollapsed) {
        // This check runs during composition, so it also clears the state on the first pass,
        // because the scaffold state starts collapsed by default.
        currentSheetArguments = null
    }

    // Collapsing is a suspending animation, so it runs in the remembered scope rather than in the
    // click handler itself.
    val onClosePressed: () -> Unit = { scope.launch { scaffoldState.bottomSheetState.collapse() } }
    val onOpenSheet: (MultiBottomSheet.Intent) -> Unit = { arguments ->
        scope.launch {
            // The arguments are set before expanding so that the sheet body already has content to
            // draw while it animates open.
            currentSheetArguments = arguments
            scaffoldState.bottomSheetState.expand()
        }
    }

    BottomSheetScaffold(
        modifier = sheetModifier,
        scaffoldState = scaffoldState,
        sheetShape = sheetShape,
        sheetElevation = sheetElevation,
        sheetPeekHeight = 0.dp,
        sheetContent = {
            val currentSheetIntent = currentSheetArguments
            if (currentSheetIntent != null) {
                // The close icons and the body appear only while an intent is held, so a collapsed
                // sheet composes nothing here.
                BottomSheetWithTopClose(
                    onClosePressed = onClosePressed,
                    topLeftIcon = topLeftIcon,
                    topCenterIcon = topCenterIcon,
                    topRightIcon = topRightIcon,
                ) {
                    sheetContent(currentSheetIntent.arguments)
                }
            }
        },
        content = { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                mainContent(onOpenSheet)
            }
        },
    )
}

@Composable
private fun BottomSheetWithTopClose(
    onClosePressed: () -> Unit,
    modifier: Modifier = Modifier,
    topLeftIcon: (@Composable (onClose: () -> Unit) -> Unit)? = null,
    topCenterIcon: (@Composable (onClose: () -> Unit) -> Unit)? = null,
    topRightIcon: (@Composable (onClose: () -> Unit) -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The content is drawn first, so the icons added later in the same Box are layered over its
    // top edge.
    Box(modifier = modifier.fillMaxWidth()) {
        content()
        if (topLeftIcon != null) {
            // Both the button's own click and the onClose passed into the icon lambda collapse the
            // sheet, so either one closes it.
            IconButton(
                onClick = onClosePressed,
                modifier = Modifier
                    .align(alignment = Alignment.TopStart)
                    .padding(16.dp)
                    .size(29.dp)
            ) {
                topLeftIcon(onClosePressed)
            }
        }
        // Same as the left icon, but anchored to the top centre.
        if (topCenterIcon != null) {
            IconButton(
                onClick = onClosePressed,
                modifier = Modifier
                    .align(alignment = Alignment.TopCenter)
                    .padding(16.dp)
                    .size(29.dp)
            ) {
                topCenterIcon(onClosePressed)
            }
        }
        // Same as the left icon, but anchored to the top end, which follows the layout direction.
        if (topRightIcon != null) {
            IconButton(
                onClick = onClosePressed,
                modifier = Modifier
                    .align(alignment = Alignment.TopEnd)
                    .padding(16.dp)
                    .size(29.dp)
            ) {
                topRightIcon(onClosePressed)
            }
        }
    }
}
