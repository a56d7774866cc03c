/*
 * Pays with a saved card and routes the answer to the next page: failed requests and nonzero error
 * codes go to the error page, 3-D Secure answers to the acquiring page, and paid ones to the
 * success page.
 */
package kz.syraren.apay_android.ui.bl_components.saved_cards

import android.app.Activity
import kz.syraren.apay_android.data.constant.ErrorsCode
import kz.syraren.apay_android.data.constant.initErrorsCodeByCode
import kz.syraren.apay_android.data.model.PaymentRequest
import kz.syraren.apay_android.data.model.PaymentResponse
import kz.syraren.apay_android.data.utils.openAcquiring
import kz.syraren.apay_android.data.utils.openErrorPageWithCondition
import kz.syraren.apay_android.data.utils.openSuccess
import kz.syraren.apay_android.network.repository.Repository

/**
 * Оплата сохранённой картой; cvv null, когда сервер его не запросил.
 */
fun blProcessSavedCard(id: String, cvv: String?, isLoading: (Boolean) -> Unit, activity: Activity) {
    // Loading is cleared before either navigation; with Repository not set up, nothing is sent and
    // isLoading is not called.
    Repository.paymentsRepository?.pay(
        PaymentRequest(cardId = id, cvv = cvv),
        successCallback = {
            isLoading(false)
            openPaymentResult(it, activity)
        },
        failCallback = {
            isLoading(false)
            openPaymentResult(null, activity)
        }
    )
}

/**
 * Opens the error page, 3-D Secure or the success page for a payment's answer; null is a failed request.
 */
internal fun openPaymentResult(result: PaymentResponse?, activity: Activity) = when {
    result == null -> openErrorPageWithCondition(ErrorsCode.error_1.code, activity)
    // E.g. "5002" opens error_5002, while "42" or a null code opens error_1.
    result.errorCode != "0" -> openErrorPageWithCondition(initErrorsCodeByCode(result.errorCode?.toInt() ?: ErrorsCode.error_1.code).code, activity)
    // Reached only with errorCode "0".
    result.isSecure3D == true -> openAcquiring(result.secure3D?.action, activity)
    else -> openSuccess(activity)
}
