package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

/**
 * A merchant signs in with user and password; a payment signs in with the JWT the server issued for it.
 */
data class AuthRequest(
    @SerializedName("user") val user: String? = null,
    @SerializedName("password") val password: String? = null,
    @SerializedName("jwt") val jwt: String? = null,
)
