/*
 * Gson models for payment info and payment creation; response fields default to null, while
 * CreatePaymentRequest has no defaults, so each of its four fields must be given.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

/**
 * PaymentsRepository copies amount, orderNumber and accountId into DataHolder.
 */
data class PaymentInfoResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("order_number") val orderNumber: String? = null,
    @SerializedName("account_id") val accountId: String? = null,
)

/**
 * A merchant creates a payment; the answer holds the payment's JWT.
 */
data class CreatePaymentRequest(
    @SerializedName("amount") val amount: Double,
    @SerializedName("order_number") val orderNumber: String,
    @SerializedName("account_id") val accountId: String,
    @SerializedName("pay_type") val payType: Int,
)

data class CreatePaymentResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("jwt") val jwt: String? = null,
)
