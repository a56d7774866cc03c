/*
 * Each call returns a new, independent mutable state whose value starts as an empty list of bank
 * cards.
 */
package kz.syraren.apay_android.ui.pages.startview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kz.syraren.apay_android.data.model.BankCard

internal object StartProcessingPageSavedCards : () -> MutableState<List<BankCard>> {
    override fun invoke() = mutableStateOf(emptyList<BankCard>())
}
