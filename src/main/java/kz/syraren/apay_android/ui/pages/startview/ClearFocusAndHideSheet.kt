/*
 * Bundles focus clearing and sheet hiding into one no-argument function object usable as a
 * callback.
 */
package kz.syraren.apay_android.ui.pages.startview

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class ClearFocusAndHideSheet(
    private val focusManager: FocusManager,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        // hide() suspends while it animates, so it runs in the given scope after focus clears.
        coroutineScope.launch {
            sheetState.hide()
        }
    }
}
