package kz.syraren.apay_android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kz.syraren.apay_android.data.utils.card_utils.cardTypeIcon

/**
 * A saved card. Serializable, so rememberSaveable can keep it in the Bundle.
 */
data class BankCard(
    @SerializedName("id") val id: String? = null,
    @SerializedName("masked_pan") val maskedPan: String? = null,
) : Serializable {
    val maskedPanClearedWithPoint: String
        get() = "•• " + maskedPan.orEmpty().takeLast(4)

    val typeIcon: Int?
        get() = cardTypeIcon(maskedPan.orEmpty())
}
