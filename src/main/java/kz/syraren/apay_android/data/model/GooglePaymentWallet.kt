/*
 * Gson payload naming the wallet type, "GooglePay" by default, with an optional token.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

data class GooglePaymentWallet(
    @SerializedName("type") val type: String = "GooglePay",
    @SerializedName("token") val token: String? = null
)
