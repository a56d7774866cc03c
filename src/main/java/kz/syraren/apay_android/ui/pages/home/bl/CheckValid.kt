/*
 * Validates the card number, expiry date and CVV of a payment form and returns whether all three
 * passed. Each field is checked on its own, so every field gets a message, or null when it passes,
 * on every call, not only the first field that fails. The CVV length rule depends on the prefix of
 * the card number.
 */
package kz.syraren.apay_android.ui.pages.home.bl

import androidx.compose.runtime.MutableState
import kz.syraren.apay_android.data.constant.needFillTheField
import kz.syraren.apay_android.data.constant.wrongCardNumber
import kz.syraren.apay_android.data.constant.wrongCvv
import kz.syraren.apay_android.data.constant.wrongDate
import kz.syraren.apay_android.data.utils.card_utils.isDateValid
import kz.syraren.apay_android.data.utils.card_utils.validateCardNumWithLuhnAlgorithm

fun checkValid(
    cardNumber: String?,
    cardNumberError: MutableState<String?>,
    dateExpired: String?,
    dateExpiredError: MutableState<String?>,
    cvv: String?,
    cvvError: MutableState<String?>
): Boolean {
    // Once set to false, isValid is never set back to true, so a later field passing cannot hide
    // an earlier failure.
    var isValid = true

    if (cardNumber.isNullOrBlank()) {
        isValid = false
        cardNumberError.value = needFillTheField()
    } else if (!validateCardNumWithLuhnAlgorithm(cardNumber)) {
        isValid = false
        cardNumberError.value = wrongCardNumber()
    } else {
        // Setting the error to null clears a message left by an earlier call that failed.
        cardNumberError.value = null
    }

    if (dateExpired.isNullOrBlank()) {
        isValid = false
        dateExpiredError.value = needFillTheField()
    } else if (!isDateValid(dateExpired)) {
        isValid = false
        dateExpiredError.value = wrongDate()
    } else {
        dateExpiredError.value = null
    }

    // A card number starting with "34" or "37" takes a CVV of at least four characters. Any other card
    // number takes exactly three.
    val fourDigitCvv = cardNumber?.let { it.startsWith("34") || it.startsWith("37") }
    if (cvv.isNullOrBlank()) {
        isValid = false
        cvvError.value = needFillTheField()
    } else if ((fourDigitCvv == true && cvv.length < 4) || (fourDigitCvv == false && cvv.length != 3)) {
        isValid = false
        cvvError.value = wrongCvv()
    } else {
        cvvError.value = null
    }

    return isValid
}
