/*
 * Builds the payment-method JSON that the native Google Pay model hands to the wallet, both for
 * the readiness check and for the payment request.
 */
package kz.syraren.apay_android.ui.pages.googlepay.nativegp

import kz.syraren.apay_android.data.utils.DataHolder
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each call builds a fresh array and reads DataHolder.gateway and gatewayMerchantId at that
 * moment, so values set after startup are picked up.
 */
object GooglePayUtil {
    /**
     * Cards of the usual networks, tokenized for the payment server's gateway.
     */
    fun allowedPaymentMethods(): JSONArray = JSONArray().put(
        JSONObject()
            .put("type", "CARD")
            .put("parameters", JSONObject()
                .put("allowedAuthMethods", JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS")))
                .put("allowedCardNetworks", JSONArray(listOf("AMEX", "MASTERCARD", "VISA"))))
            .put("tokenizationSpecification", JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", JSONObject()
                    .put("gateway", DataHolder.gateway)
                    .put("gatewayMerchantId", DataHolder.gatewayMerchantId)))
    )
}
