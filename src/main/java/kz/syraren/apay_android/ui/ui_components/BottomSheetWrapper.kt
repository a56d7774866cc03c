/*
 * Shows composable content as a modal bottom sheet over an Activity's content root and removes it
 * once dismissed. A ComposeView is added to that root and hosts a sheet that starts hidden, opens
 * itself after its first composition, and removes its own view when it is hidden again. The
 * content gets a close callback that hides the sheet, leading to that removal.
 */
package kz.syraren.apay_android.ui.ui_components

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import kotlinx.coroutines.launch

/**
 * Each call adds a separate ComposeView, so repeated calls stack sheets.
 */
fun Activity.showAsBottomSheet(content: @Composable (onClose: () -> Unit) -> Unit) {
    findViewById<ViewGroup>(android.R.id.content)!!.addContentToView(content)
}

private fun ViewGroup.addContentToView(content: @Composable (onClose: () -> Unit) -> Unit) {
    val composeView = ComposeView(context).apply {
        setContent {
            BottomSheetWrapper(
                parent = this@addContentToView,
                composeView = this,
                content = content
            )
        }
    }
    // The view stays attached until BottomSheetWrapper removes it after the sheet is dismissed.
    addView(composeView)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomSheetWrapper(
    parent: ViewGroup,
    composeView: ComposeView,
    content: @Composable (onClose: () -> Unit) -> Unit
) {
    val scope = rememberCoroutineScope()
    val bottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // Tells the starting Hidden state apart from the Hidden state reached after a dismissal;
    // remember keeps it across recompositions.
    var isOpen by remember { mutableStateOf(false) }

    ModalBottomSheetLayout(
        sheetState = bottomSheetState,
        sheetContent = {
            content {
                scope.launch {
                    bottomSheetState.hide()
                }
            }
        },
        sheetBackgroundColor = Color.Transparent,
        content = {}
    )

    // Back presses hide the sheet through the same path as onClose.
    BackHandler {
        scope.launch {
            bottomSheetState.hide()
        }
    }

    // The first Hidden state opens the sheet; a later Hidden state means it was dismissed
    LaunchedEffect(bottomSheetState.currentValue) {
        // Trace: Hidden with isOpen false opens the sheet; other states do nothing; Hidden again
        // with isOpen true removes the view.
        if (bottomSheetState.currentValue == ModalBottomSheetValue.Hidden) {
            if (isOpen) {
                parent.removeView(composeView)
            } else {
                isOpen = true
                bottomSheetState.show()
            }
        }
    }
}
