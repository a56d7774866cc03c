package kz.syraren.apay_android

import android.app.Activity
import android.content.Context
import kz.syraren.apay_android.data.model.AuthRequest
import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.data.utils.openPage
import kz.syraren.apay_android.network.loggly.LOGGLY_API_URL
import kz.syraren.apay_android.network.repository.Repository
import kz.syraren.apay_android.ui.SyraRenActivity
import kz.syraren.apay_android.ui.bl_components.saved_cards.blCheckSavedCardNeedCvv
import kz.syraren.apay_android.ui.bl_components.saved_cards.blGetSavedCards

/**
 * The SDK's entry points for the host app.
 */
object SyraRenSdk {
    /**
     * Sets the SDK up against the payment server at baseUrl; needDisableScreenShot keeps the SDK's pages out of
     * screenshots.
     */
    fun init(context: Context, baseUrl: String, logUrl: String = LOGGLY_API_URL, needDisableScreenShot: Boolean = false) {
        Repository.init(baseUrl, logUrl)
        DataHolder.needDisableScreenShot = needDisableScreenShot
        DataHolder.height = context.resources.displayMetrics.heightPixels
        DataHolder.width = context.resources.displayMetrics.widthPixels
    }

    /**
     * Signs the payment in with the JWT the server issued for it and keeps its access token.
     */
    fun authJwt(jwt: String, onSuccess: () -> Unit, onError: () -> Unit) {
        Repository.authRepository?.auth(AuthRequest(jwt = jwt), result = { onSuccess() }, error = { onError() })
    }

    /**
     * Opens the payment flow; available says whether Google Pay runs natively rather than as a web page.
     */
    fun standardFlow(context: Activity, available: Boolean) {
        DataHolder.isGooglePayNative = available
        openPage(context, SyraRenActivity.START)
    }

    /**
     * The saved cards of the payment's account.
     */
    fun getCards(onSuccess: (List<BankCard>) -> Unit, onError: () -> Unit) {
        Repository.paymentsRepository?.getPaymentInfo(
            successCallback = { blGetSavedCards(onSuccess, onError) },
            errorCallback = { onError() }
        )
    }

    fun paySavedCard(activity: Activity, card: BankCard, onBegin: (Boolean) -> Unit, onError: () -> Unit) =
        blCheckSavedCardNeedCvv(activity, card, isLoading = onBegin, onError = onError)

    fun getGooglePayMerchantIdAndGateway(success: () -> Unit, failure: () -> Unit) {
        Repository.googlePayRepository?.getGooglePayMerchant(
            successCallback = {
                DataHolder.gatewayMerchantId = it.gatewayMerchantId
                DataHolder.gateway = it.gateway
                success()
            },
            errorCallback = { failure() }
        )
    }
}
