/*
 * Google Pay calls through request: results reach the callbacks on the main thread, and SyraRenSdk
 * stores the merchant's gateway fields into DataHolder.
 */
package kz.syraren.apay_android.network.repository

import kz.syraren.apay_android.data.model.GooglePayButtonResponse
import kz.syraren.apay_android.data.model.GooglePayMerchantResponse
import kz.syraren.apay_android.data.model.GooglePaymentParams
import kz.syraren.apay_android.network.api.GooglePayApi
import kz.syraren.apay_android.network.coroutines.BaseCoroutine
import kz.syraren.apay_android.network.coroutines.BaseCoroutineDelegate
import kz.syraren.apay_android.network.coroutines.request
import retrofit2.Response

/**
 * The constructor is internal because a public one could not take the internal GooglePayApi as a
 * parameter.
 */
class GooglePayRepository internal constructor(private val api: GooglePayApi) : BaseCoroutine by BaseCoroutineDelegate() {

    /**
     * Internal, so the host cannot call it directly; SyraRenSdk.getGooglePayMerchantIdAndGateway
     * wraps it.
     */
    internal fun getGooglePayMerchant(successCallback: (GooglePayMerchantResponse) -> Unit, errorCallback: (Response<*>) -> Unit) =
        request({ api.getGooglePayMerchant() }, successCallback, errorCallback)

    /**
     * The web flow's page, sized for this screen.
     */
    fun getGooglePayButton(successCallback: (GooglePayButtonResponse) -> Unit, errorCallback: (Response<*>) -> Unit) =
        request({ api.getGooglePayButton(GooglePaymentParams()) }, successCallback, errorCallback)
}
