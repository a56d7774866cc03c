/*
 * Carries the screen size as snake_case JSON fields.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName
import kz.syraren.apay_android.data.utils.DataHolder

/**
 * Each new instance reads the current DataHolder height and width as its defaults.
 */
data class GooglePaymentParams(
    @SerializedName("screen_height") val screenHeight: Int? = DataHolder.height,
    @SerializedName("screen_width") val screenWidth: Int? = DataHolder.width,
)
