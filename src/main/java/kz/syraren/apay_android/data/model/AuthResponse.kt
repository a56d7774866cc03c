/*
 * Gson parses the server's auth answer; accessToken stays null when absent.
 */
package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("access_token") val accessToken: String? = null
)
