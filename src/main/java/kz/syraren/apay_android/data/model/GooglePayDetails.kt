/*
 * Gson models for Google Pay details; every field is nullable with a null default, so missing JSON
 * keys leave nulls rather than failing.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

data class AssuranceDetails(
    @SerializedName("accountVerified") val accountVerified: Boolean? = null,
    @SerializedName("cardHolderAuthenticated") val cardHolderAuthenticated: Boolean? = null,
)

internal data class PaymentMethodData(
    @SerializedName("type") val type: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("info") val info: GooglePayInfo? = null,
)

/**
 * A plain alias: both names are one type.
 */
typealias ShippingAddress = BillingAddress
