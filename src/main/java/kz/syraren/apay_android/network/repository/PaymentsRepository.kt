/*
 * Payment calls through request: reading the payment's info, paying it and the CVV call for a
 * saved card. getPaymentInfo also fills DataHolder's payment fields on the main thread before its
 * caller is told.
 */
package kz.syraren.apay_android.network.repository

import kz.syraren.apay_android.data.model.GetCvvResponse
import kz.syraren.apay_android.data.model.PaymentInfoResponse
import kz.syraren.apay_android.data.model.PaymentRequest
import kz.syraren.apay_android.data.model.PaymentResponse
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.data.utils.getMoneyFormatted
import kz.syraren.apay_android.network.api.Api
import kz.syraren.apay_android.network.coroutines.BaseCoroutine
import kz.syraren.apay_android.network.coroutines.BaseCoroutineDelegate
import kz.syraren.apay_android.network.coroutines.request
import retrofit2.Response

/**
 * Delegates to its own BaseCoroutineDelegate, so its requests run in a scope separate from the
 * other repositories'.
 */
class PaymentsRepository(private val api: Api) : BaseCoroutine by BaseCoroutineDelegate() {

    /**
     * Stores the payment's amount, number and account before successCallback runs.
     */
    fun getPaymentInfo(successCallback: (PaymentInfoResponse) -> Unit, errorCallback: (Response<*>) -> Unit) =
        request({ api.getPaymentInfo() }, { info ->
            DataHolder.accountId = info.accountId
            DataHolder.purchaseAmount = info.amount
            // E.g. amount 1500.0 becomes "1 500 ₸" and a null amount "0 ₸"; as StateFlows, these
            // two notify their collectors.
            DataHolder.purchaseAmountFormatted.value = getMoneyFormatted(info.amount)
            // A missing order number becomes an empty string.
            DataHolder.purchaseNumber.value = info.orderNumber.orEmpty()
            successCallback(info)
        }, errorCallback)

    /**
     * PaymentRequest's first four parameters are cardNumber, expiryDate, cvv, saveCard, so the
     * arguments go in that order, not in this method's.
     */
    fun startPaymentDefault(
        cvv: String,
        expiryDate: String,
        cardNumber: String,
        saveCard: Boolean,
        successCallback: (PaymentResponse) -> Unit,
        failCallback: (Response<*>?) -> Unit
    ) = pay(PaymentRequest(cardNumber, expiryDate, cvv, saveCard), successCallback, failCallback)

    /**
     * Pays the current payment with a new card, a saved card or a Google Pay token.
     */
    fun pay(paymentRequest: PaymentRequest, successCallback: (PaymentResponse) -> Unit, failCallback: (Response<*>?) -> Unit) =
        request({ api.pay(paymentRequest) }, successCallback, failCallback)

    /**
     * The cardId goes into the URL path.
     */
    fun paymentGetCvv(cardId: String, onSuccess: (GetCvvResponse) -> Unit, onError: (Response<*>) -> Unit) =
        request({ api.paymentGetCvv(cardId) }, onSuccess, onError)
}
