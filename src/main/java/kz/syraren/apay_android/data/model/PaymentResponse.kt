package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Result of a payment: errorCode "0" is paid, or waits for 3-D Secure when isSecure3D is set.
 */
data class PaymentResponse(
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("is_secure3d") val isSecure3D: Boolean? = null,
    @SerializedName("secure3d") val secure3D: Secure3D? = null,
)

data class Secure3D(
    @SerializedName("action") val action: String? = null
)

/**
 * A payment with a new card, a saved card (cardId) or a Google Pay token (wallet).
 */
data class PaymentRequest(
    @SerializedName("card_number") val cardNumber: String? = null,
    @SerializedName("expiry_date") val expiryDate: String? = null,
    @SerializedName("cvv") val cvv: String? = null,
    @SerializedName("save_card") val saveCard: Boolean = false,
    @SerializedName("card_id") val cardId: String? = null,
    @SerializedName("wallet") val wallet: GooglePaymentWallet? = null,
)
