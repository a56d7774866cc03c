/*
 * Gson models for the merchant answer; the two render flags stay null when the server leaves them
 * out.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

data class MerchantsResponse(
    @SerializedName("configuration") val configuration: MerchantConfiguration? = null
)

data class MerchantConfiguration(
    @SerializedName("render_google_pay_button") val renderGooglePayButton: Boolean? = null,
    @SerializedName("render_save_cards") val renderSaveCards: Boolean? = null,
)
