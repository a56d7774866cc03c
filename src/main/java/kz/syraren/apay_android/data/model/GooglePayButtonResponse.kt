/*
 * Holds the button URL read from JSON, which may be null.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

data class GooglePayButtonResponse(
    @SerializedName("button_url") val buttonUrl: String?
)
