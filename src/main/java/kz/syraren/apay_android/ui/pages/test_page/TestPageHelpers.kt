/*
 * Supports the test page with settings read from system properties, setters for DataHolder's
 * render flags and SDK start-up against the test servers. onStandardFlowPassword runs auth,
 * payment creation and a second sign-in for the payment in turn, each started from the previous
 * step's success, and any failure clears the loading flag. reloadCardsAction refreshes a cards
 * screen's list the same way.
 */
package kz.syraren.apay_android.ui.pages.test_page

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kz.syraren.apay_android.SyraRenSdk
import kz.syraren.apay_android.data.model.AuthRequest
import kz.syraren.apay_android.data.model.CreatePaymentRequest
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.network.loggly.LOGGLY_API_URL
import kz.syraren.apay_android.network.repository.Repository

/**
 * Settings of the test page: the payment server, the log server, the test merchant and its payment. A run or a test
 * sets them as system properties.
 */
internal object TestSettings {
    /**
     * Each getter reads its property on every access, so a property changed at runtime is seen on
     * the next read.
     */
    val serverUrl: String get() = System.getProperty("apay.server", "http://localhost:8080/")
    val logServerUrl: String get() = System.getProperty("apay.log.server", LOGGLY_API_URL)
    val merchantUser: String get() = System.getProperty("apay.merchant.user", "test-merchant")
    val merchantPassword: String get() = System.getProperty("apay.merchant.password", "test-password")
    /**
     * A property value that is not a number makes this read throw.
     */
    val amount: Double get() = System.getProperty("apay.test.amount", "1500").toDouble()
    val accountId: String get() = System.getProperty("apay.test.account", "test-account")
}

fun setRenderSecurityCvv(value: Boolean) {
    DataHolder.renderSecurityCvv = value
}

fun setRenderSecurityBiometry(value: Boolean) {
    DataHolder.renderSecurityBiometry = value
}

/**
 * Once both this flag and renderGooglePay are set, fetchMerchantsWithNextStep skips the merchant
 * lookup.
 */
fun setRenderSavedCards(value: Boolean) {
    DataHolder.renderSavedCards = value
}

fun setRenderGooglePay(value: Boolean) {
    DataHolder.renderGooglePay = value
}

fun testInitSdk(context: Context, needDisableScreenShot: Boolean = false) =
    SyraRenSdk.init(context, TestSettings.serverUrl, TestSettings.logServerUrl, needDisableScreenShot)

/**
 * Signs the test merchant in, creates a payment and signs in for it; then hands on the payment's JWT. Given a
 * context, it starts the SDK's standard flow for the payment.
 */
fun onStandardFlowPassword(
    isLoading: MutableState<Boolean>,
    context: Activity? = null,
    payType: Int = 0,
    callback: ((String) -> Unit)? = null,
    onSuccess: (() -> Unit)? = null,
    paymentSecret: ((String) -> Unit)? = null,
    showSecuritySettingCvv: Boolean? = null,
    showSecuritySettingTouchId: Boolean? = null,
    showGooglePay: Boolean? = null,
    addNewCard: Boolean? = null,
) {
    // The repositories are set up here only when auth has not been initialised yet.
    if (Repository.authRepository == null) Repository.init(TestSettings.serverUrl, TestSettings.logServerUrl)
    // A null option leaves the matching DataHolder flag as it is.
    showSecuritySettingCvv?.let(::setRenderSecurityCvv)
    showSecuritySettingTouchId?.let(::setRenderSecurityBiometry)
    showGooglePay?.let(::setRenderGooglePay)
    addNewCard?.let(::setRenderSavedCards)
    isLoading.value = true
    val failed: (Any?) -> Unit = { isLoading.value = false }
    // The order name adds the current time in milliseconds, so repeated runs get new orders. A
    // missing payment id or JWT goes on as an empty string. On success the JWT goes to callback,
    // then onSuccess, then paymentSecret, and only then does the standard flow start; loading
    // stays set on this path.
    Repository.authRepository?.auth(AuthRequest(TestSettings.merchantUser, TestSettings.merchantPassword), result = {
        val order = "order-${System.currentTimeMillis()}"
        val request = CreatePaymentRequest(TestSettings.amount, order, TestSettings.accountId, payType)
        Repository.merchantRepository?.createPayment(request, onSuccess = { payment ->
            Repository.authRepository?.updateAuth(payment.id.orEmpty(), result = {
                val jwt = payment.jwt.orEmpty()
                callback?.invoke(jwt)
                onSuccess?.invoke()
                paymentSecret?.invoke(jwt)
                context?.let { SyraRenSdk.standardFlow(it, DataHolder.isGooglePayNative) }
            }, error = failed)
        }, onError = failed)
    }, error = failed)
}

/**
 * Puts the payment's JWT into the page's field.
 */
internal class OnStandardFlowPasswordCallback(
    private val tokenText: MutableState<TextFieldValue>,
    private val isLoading: MutableState<Boolean>
) : (String) -> Unit {
    /**
     * Also clears the loading flag, which onStandardFlowPassword leaves set after success.
     */
    override fun invoke(jwt: String) {
        tokenText.value = TextFieldValue(jwt)
        isLoading.value = false
    }
}

/**
 * Loading is cleared on both outcomes; on error the old list stays.
 */
fun reloadCardsAction(activity: TestCardsExternalActivity) {
    activity.isLoading.value = true
    SyraRenSdk.getCards(
        onSuccess = {
            activity.cards.value = it
            activity.isLoading.value = false
        },
        onError = { activity.isLoading.value = false }
    )
}
