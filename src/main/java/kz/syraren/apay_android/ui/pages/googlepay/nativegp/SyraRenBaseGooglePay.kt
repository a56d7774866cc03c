/*
 * Runs native Google Pay. GooglePayModel asks the wallet once, on construction, whether it can
 * pay, and exposes that answer and a loading flag as state flows for the UI. Its pay method
 * fetches a wallet token, sends it as a payment request through the payments repository and opens
 * the result page from either callback. SyraRenBaseGooglePay creates one model together with the
 * activity it pays for, so building it already runs the readiness check.
 */
package kz.syraren.apay_android.ui.pages.googlepay.nativegp

import android.app.Activity
import com.google.android.gms.wallet.Wallet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kz.syraren.apay_android.data.model.GooglePaymentWallet
import kz.syraren.apay_android.data.model.PaymentRequest
import kz.syraren.apay_android.network.repository.Repository
import kz.syraren.apay_android.ui.bl_components.saved_cards.openPaymentResult

enum class PaymentUiState { NotStarted, Available, Unavailable }

/**
 * Native Google Pay: asks the wallet whether it can pay and pays the current payment with the wallet's token.
 */
class GooglePayModel {
    private val uiState = MutableStateFlow(PaymentUiState.NotStarted)
    private val loading = MutableStateFlow(false)
    val paymentUiState: StateFlow<PaymentUiState> = uiState

    fun isLoading(): StateFlow<Boolean> = loading

    init {
        uiState.value = if (Wallet.isReadyToPay(GooglePayUtil.allowedPaymentMethods().toString()))
            PaymentUiState.Available else PaymentUiState.Unavailable
    }

    fun pay(activity: Activity) {
        // When the wallet returns no token, nothing is sent and the loading flag is left as it
        // was.
        val token = Wallet.loadPaymentData(GooglePayUtil.allowedPaymentMethods().toString()) ?: return
        loading.value = true
        Repository.paymentsRepository?.pay(
            PaymentRequest(wallet = GooglePaymentWallet(token = token)),
            successCallback = {
                loading.value = false
                openPaymentResult(it, activity)
            },
            failCallback = {
                loading.value = false
                openPaymentResult(null, activity)
            }
        )
    }
}

class SyraRenBaseGooglePay(private val activity: Activity) {
    val paymentModel: GooglePayModel? = GooglePayModel()

    fun onResultGooglePay() {
        paymentModel?.pay(activity)
    }
}
