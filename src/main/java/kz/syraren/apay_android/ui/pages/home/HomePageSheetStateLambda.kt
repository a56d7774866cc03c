/*
 * Predicate on bottom sheet states that returns false only for HalfExpanded, true otherwise.
 */
package kz.syraren.apay_android.ui.pages.home

import androidx.compose.material.ModalBottomSheetValue

internal object HomePageSheetStateLambda : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean =
        it != ModalBottomSheetValue.HalfExpanded
}
