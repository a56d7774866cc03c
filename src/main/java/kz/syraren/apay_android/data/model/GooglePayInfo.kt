/*
 * Maps the card block of a Google Pay payment method from JSON via Gson; every field defaults to
 * null when its key is absent.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

internal data class GooglePayInfo(
    @SerializedName("cardNetwork") val cardNetwork: String? = null,
    @SerializedName("cardDetails") val cardDetails: String? = null,
    @SerializedName("billingAddress") val billingAddress: BillingAddress? = null,
    @SerializedName("assuranceDetails") val assuranceDetails: AssuranceDetails? = null,
)
