/*
 * Each call returns a new mutable state for a bank card that may be absent, starting as null.
 */
package kz.syraren.apay_android.ui.pages.startview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kz.syraren.apay_android.data.model.BankCard

internal object StartProcessingPageSelectedCard : () -> MutableState<BankCard?> {
    override fun invoke() = mutableStateOf<BankCard?>(null)
}
