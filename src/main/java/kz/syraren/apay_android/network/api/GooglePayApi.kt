/*
 * Retrofit declarations for the Google Pay endpoints; Repository builds them on the same client as
 * Api, so they share its base URL and Authorization header.
 */
package kz.syraren.apay_android.network.api

import kz.syraren.apay_android.data.model.GooglePayButtonResponse
import kz.syraren.apay_android.data.model.GooglePayMerchantResponse
import kz.syraren.apay_android.data.model.GooglePaymentParams
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Internal, as its merchant model is.
 */
internal interface GooglePayApi {
    @GET("google-pay/merchant")
    suspend fun getGooglePayMerchant(): Response<GooglePayMerchantResponse>

    /**
     * Posts GooglePaymentParams as the JSON body.
     */
    @POST("google-pay/button")
    suspend fun getGooglePayButton(@Body params: GooglePaymentParams): Response<GooglePayButtonResponse>
}
