/*
 * Holds the merchant and gateway settings read from a snake_case JSON response via Gson; each
 * field is nullable and defaults to null, so a missing key leaves it null.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

internal data class GooglePayMerchantResponse(
    @SerializedName("gateway_merchant_id") val gatewayMerchantId: String? = null,
    @SerializedName("merchant_name") val merchantName: String? = null,
    @SerializedName("merchant_id") val merchantId: String? = null,
    @SerializedName("merchant_origin") val merchantOrigin: String? = null,
    @SerializedName("gateway") val gateway: String? = null,
)
