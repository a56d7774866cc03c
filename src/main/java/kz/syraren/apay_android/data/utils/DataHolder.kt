/*
 * Process-wide mutable state: SyraRenSdk, the repositories and SyraRenActivity read and write
 * these fields directly, so a value set by one call is seen by every later one until it is
 * overwritten.
 */
package kz.syraren.apay_android.data.utils

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The SDK's state for the current payment.
 */
object DataHolder {
    var token: String? = null
    var accountId: String? = null
    var purchaseAmount: Double? = null
    /**
     * StateFlows, so collectors of the amount and order number see updates; PaymentsRepository
     * sets both from the payment info.
     */
    val purchaseAmountFormatted = MutableStateFlow("")
    val purchaseNumber = MutableStateFlow("")

    var gateway: String? = null
    var gatewayMerchantId: String? = null
    var googlePayButtonUrl: String? = null
    var hasSavedCards = false
    var isGooglePayNative = false

    // Set by the host; null ones are taken from the merchant's configuration
    var renderGooglePay: Boolean? = null
    var renderSavedCards: Boolean? = null
    var renderSecurityCvv: Boolean? = null
    var renderSecurityBiometry: Boolean? = null
    val isRenderGooglePay get() = renderGooglePay == true
    val isRenderSavedCards get() = renderSavedCards == true
    val isRenderSecurityCvv get() = renderSecurityCvv == true
    val isRenderSecurityBiometry get() = renderSecurityBiometry == true

    var enabledLogsForProd = false
    var needDisableScreenShot = false
    var height: Int? = null
    var width: Int? = null
}
