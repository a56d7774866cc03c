/*
 * Holds a card's bank code and type, both null when absent.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

data class CardsPanResponse(
    @SerializedName("bank_code") val bankCode: String? = null,
    @SerializedName("type") val type: String? = null
)
