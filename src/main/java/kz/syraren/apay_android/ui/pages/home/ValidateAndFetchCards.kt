/*
 * Handles the submit step for the card form: clears focus, validates the three fields and, only if
 * they pass, starts a bank-card lookup that then hands off to StartPaymentAction. Validation
 * writes into the error states, while the loading flag and scope are shared with the payment step
 * that runs afterwards.
 */
package kz.syraren.apay_android.ui.pages.home

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kz.syraren.apay_android.network.repository.Repository
import kz.syraren.apay_android.ui.pages.home.bl.checkValid

internal class ValidateAndFetchCards(
    private val focusManager: FocusManager,
    private val cardNumberText: MutableState<TextFieldValue>,
    private val dateExpiredText: MutableState<TextFieldValue>,
    private val cvvText: MutableState<TextFieldValue>,
    private val cardNumberError: MutableState<String?>,
    private val dateExpiredError: MutableState<String?>,
    private val cvvError: MutableState<String?>,
    private val isLoading: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val switchSaveCard: MutableState<Boolean>,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        // Focus is cleared first so the keyboard is dismissed before validation results are shown.
        focusManager.clearFocus(true)
        // checkValid gets the error states alongside the texts, and its Boolean result alone
        // decides whether the lookup runs.
        val isValid = checkValid(
            cardNumberText.value.text,
            cardNumberError,
            dateExpiredText.value.text,
            dateExpiredError,
            cvvText.value.text,
            cvvError
        )

        if (isValid) {
            // The loading flag is set before the request and passed to the payment step.
            isLoading.value = true
            // The safe call skips the lookup when cardRepository is null; the PAN has its spaces
            // stripped, so "4400 1234 5678 9012" is sent as "4400123456789012", and
            // StartPaymentAction is passed as the callback for after the fetch.
            Repository.cardRepository?.getCardsBank(
                coroutineScope = coroutineScope,
                cardPan = cardNumberText.value.text.replace(" ", ""),
                onAfterAction = StartPaymentAction(
                    switchSaveCard,
                    cardNumberText,
                    cvvText,
                    dateExpiredText,
                    activity,
                    isLoading,
                    coroutineScope
                )
            )
        }
    }
}
