/*
 * Hides the exit dialog by setting its shared visibility flag to false.
 */
package kz.syraren.apay_android.ui.pages.home

import androidx.compose.runtime.MutableState

internal class HideExitDialogAction(
    private val showDialogExit: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDialogExit.value = false
    }
}
