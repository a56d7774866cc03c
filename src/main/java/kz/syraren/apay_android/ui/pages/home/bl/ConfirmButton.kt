/*
 * Starts a card payment: it sets the loading flag, then, in the given coroutine scope, sends the
 * card data to the payments repository and opens a screen based on the outcome. On a response, a
 * non-"0" error code leads to the error page. A "0" code with 3-D Secure leads to the acquiring
 * page, and any other "0" response leads to the success page. When the call fails, the error page
 * is opened with a code chosen from the error body.
 */
package kz.syraren.apay_android.ui.pages.home.bl

import android.app.Activity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kz.syraren.apay_android.data.constant.ErrorsCode
import kz.syraren.apay_android.data.constant.initErrorsCodeByCode
import kz.syraren.apay_android.data.utils.getNumberCleared
import kz.syraren.apay_android.data.utils.openAcquiring
import kz.syraren.apay_android.data.utils.openErrorPageWithCondition
import kz.syraren.apay_android.data.utils.openSuccess
import kz.syraren.apay_android.network.repository.Repository

fun startPaymentProcessing(
    activity: Activity,
    isLoading: MutableState<Boolean>,
    saveCard: Boolean = false,
    cardNumber: String,
    dateExpired: String? = null,
    cvv: String? = null,
    coroutineScope: CoroutineScope,
) {
    // The flag is set before launch, so loading shows before the request starts.
    isLoading.value = true
    coroutineScope.launch {
        // A null cvv or dateExpired is sent as an empty string, and the card number passes through
        // getNumberCleared first.
        Repository.paymentsRepository?.startPaymentDefault(
            cvv = cvv ?: "",
            expiryDate = dateExpired ?: "",
            cardNumber = getNumberCleared(cardNumber),
            saveCard = saveCard,
            successCallback = { result ->
                if (result.errorCode != "0") {
                    // The code string is parsed to an Int, and a null code falls back to error_1's
                    // code. For example, "5002" is looked up as 5002.
                    val errorsCode = initErrorsCodeByCode(result.errorCode?.toInt() ?: ErrorsCode.error_1.code)
                    openErrorPageWithCondition(errorsCode.code, activity)
                } else if (result.isSecure3D == true) {
                    // This branch is reached only for code "0". The 3-D Secure action is passed on
                    // even when it is null.
                    openAcquiring(result.secure3D?.action, activity)
                } else {
                    openSuccess(activity)
                }
            },
            failCallback = { error ->
                if (error?.errorBody()?.string()?.contains("invalid pan") == true) {
                    // This branch is taken when the failure's body text contains "invalid pan".
                    // Any other failure, including a null error or body, gets error_1.
                    openErrorPageWithCondition(ErrorsCode.error_5002.code, activity)
                } else {
                    openErrorPageWithCondition(ErrorsCode.error_1.code, activity)
                }
            }
        )
    }
}
