/*
 * Holds the flag that says whether a CVV must be requested.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

data class GetCvvResponse(
    @SerializedName("request_cvv") val requestCvv: Boolean
)
