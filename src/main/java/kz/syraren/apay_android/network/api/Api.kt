/*
 * Retrofit declarations for the payment server; paths have no leading slash, so they resolve under
 * the path of the base URL given to Repository.init. Each method is a suspend call returning the
 * raw Response, which request and safeApiFlowCall then sort into success or error.
 */
package kz.syraren.apay_android.network.api

import kz.syraren.apay_android.data.model.AuthRequest
import kz.syraren.apay_android.data.model.AuthResponse
import kz.syraren.apay_android.data.model.CardsGetResponse
import kz.syraren.apay_android.data.model.CardsPanResponse
import kz.syraren.apay_android.data.model.CreatePaymentRequest
import kz.syraren.apay_android.data.model.CreatePaymentResponse
import kz.syraren.apay_android.data.model.GetCvvResponse
import kz.syraren.apay_android.data.model.MerchantsResponse
import kz.syraren.apay_android.data.model.PaymentInfoResponse
import kz.syraren.apay_android.data.model.PaymentRequest
import kz.syraren.apay_android.data.model.PaymentResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The payment server. Every call carries the stored token (see Repository).
 */
interface Api {
    @POST("auth")
    suspend fun auth(@Body param: AuthRequest): Response<AuthResponse>

    /**
     * Answers with an AuthResponse, as auth does, keyed by the payment id in the path.
     */
    @POST("auth/refresh/{paymentId}")
    suspend fun updateAuth(@Path("paymentId") paymentId: String): Response<AuthResponse>

    @POST("payments")
    suspend fun createPayment(@Body request: CreatePaymentRequest): Response<CreatePaymentResponse>

    /**
     * Takes no parameter; the request names no payment beyond its Authorization header.
     */
    @GET("payment")
    suspend fun getPaymentInfo(): Response<PaymentInfoResponse>

    @POST("payment/pay")
    suspend fun pay(@Body request: PaymentRequest): Response<PaymentResponse>

    @GET("payment/cvv/{cardId}")
    suspend fun paymentGetCvv(@Path("cardId") cardId: String): Response<GetCvvResponse>

    @GET("merchant")
    suspend fun getMerchantInfo(): Response<MerchantsResponse>

    /**
     * Retrofit leaves a null account_id out of the query.
     */
    @GET("cards")
    suspend fun getCards(@Query("account_id") accountId: String?): Response<CardsGetResponse>

    @DELETE("cards/{cardId}")
    suspend fun deleteCard(@Path("cardId") cardId: String): Response<Unit>

    /**
     * The card number goes into the URL path, not the body.
     */
    @GET("cards/bank/{pan}")
    suspend fun getCardsBank(@Path("pan") pan: String): Response<CardsPanResponse>
}
