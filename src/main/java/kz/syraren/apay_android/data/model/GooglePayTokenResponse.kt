/*
 * Maps the payment data JSON from Google Pay via Gson, with the API version numbers, payment
 * method data and shipping address, each nullable.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

internal data class GooglePayTokenResponse(
    @SerializedName("apiVersionMinor") val apiVersionMinor: Int? = null,
    @SerializedName("apiVersion") val apiVersion: Int? = null,
    @SerializedName("paymentMethodData") val paymentMethodData: PaymentMethodData? = null,
    @SerializedName("shippingAddress") val shippingAddress: ShippingAddress? = null,
)
