/*
 * Starts payment processing with the card fields, the save-card switch, a loading flag and a
 * coroutine scope. It holds the MutableState objects rather than their contents.
 */
package kz.syraren.apay_android.ui.pages.home

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kz.syraren.apay_android.ui.pages.home.bl.startPaymentProcessing

internal class StartPaymentAction(
    private val switchSaveCard: MutableState<Boolean>,
    private val cardNumberText: MutableState<TextFieldValue>,
    private val cvvText: MutableState<TextFieldValue>,
    private val dateExpiredText: MutableState<TextFieldValue>,
    private val activity: Activity,
    private val isLoading: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    /**
     * Values are read only when invoked, so when it runs as a deferred callback the payment uses
     * the field text and switch state current at that moment.
     */
    override fun invoke() {
        // The arguments go out as card number, expiry, CVV, an order unlike the constructor's card
        // number, CVV, expiry, so both lists must be kept in step when edited.
        startPaymentProcessing(
            activity,
            isLoading,
            switchSaveCard.value,
            cardNumberText.value.text,
            dateExpiredText.value.text,
            cvvText.value.text,
            coroutineScope
        )
    }
}
