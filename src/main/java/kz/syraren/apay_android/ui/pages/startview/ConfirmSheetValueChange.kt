/*
 * Answers false for every bottom sheet value it is given, whatever the value.
 */
package kz.syraren.apay_android.ui.pages.startview

import androidx.compose.material.ModalBottomSheetValue

internal object ConfirmSheetValueChange : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue) = false
}
