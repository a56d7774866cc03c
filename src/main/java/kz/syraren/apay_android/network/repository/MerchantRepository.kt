/*
 * Merchant-side calls through request on the repository's own scope; each callback runs on the
 * main thread.
 */
package kz.syraren.apay_android.network.repository

import kz.syraren.apay_android.data.model.CreatePaymentRequest
import kz.syraren.apay_android.data.model.CreatePaymentResponse
import kz.syraren.apay_android.data.model.MerchantsResponse
import kz.syraren.apay_android.network.api.Api
import kz.syraren.apay_android.network.coroutines.BaseCoroutine
import kz.syraren.apay_android.network.coroutines.BaseCoroutineDelegate
import kz.syraren.apay_android.network.coroutines.request
import retrofit2.Response

/**
 * Shares the Api instance Repository.init builds, so its calls carry DataHolder.token.
 */
class MerchantRepository(private val api: Api) : BaseCoroutine by BaseCoroutineDelegate() {

    /**
     * A 2xx with no body, any other code, or a thrown failure (as 599) all reach errorCallback.
     */
    fun getMerchantInfo(successCallback: (MerchantsResponse) -> Unit, errorCallback: (Response<*>) -> Unit) =
        request({ api.getMerchantInfo() }, successCallback, errorCallback)

    /**
     * Needs the merchant's token.
     */
    fun createPayment(paymentRequest: CreatePaymentRequest, onSuccess: (CreatePaymentResponse) -> Unit, onError: (Response<*>) -> Unit) =
        request({ api.createPayment(paymentRequest) }, onSuccess, onError)
}
