/*
 * Holds a billing address parsed from JSON by Gson, with each property bound to its key through
 * SerializedName.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so a key missing from the JSON leaves its property null.
 */
data class BillingAddress(
    @SerializedName("address3") val address3: String? = null,
    @SerializedName("sortingCode") val sortingCode: String? = null,
    @SerializedName("address2") val address2: String? = null,
    @SerializedName("address1") val address1: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("postalCode") val postalCode: String? = null,
    @SerializedName("locality") val locality: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("administrativeArea") val administrativeArea: String? = null
)
