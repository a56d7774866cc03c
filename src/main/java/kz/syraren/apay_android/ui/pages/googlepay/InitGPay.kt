/*
 * Renders the Google Pay entry point of the payment page, or nothing when DataHolder says Google
 * Pay should not be shown. With native mode and a non-blank gateway and gateway merchant id, it
 * shows a PayButton whose enabled state follows the payment UI state. Otherwise it falls back to
 * the web-flow view with the given callback. A click calls syraRenBaseGooglePay.onResultGooglePay,
 * going through initAuth first when the device has a secure lock screen.
 */
package kz.syraren.apay_android.ui.pages.googlepay

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.ui.pages.googlepay.nativegp.SyraRenBaseGooglePay
import kz.syraren.apay_android.ui.pages.googlepay.nativegp.GooglePayUtil
import kz.syraren.apay_android.ui.pages.googlepay.nativegp.PaymentUiState
import kz.syraren.apay_android.ui.ui_components.GPayView as GooglePayWebView
import kz.syraren.apay_android.ui.ui_components.initAuth

@Composable
fun GPayView(syraRenBaseGooglePay: SyraRenBaseGooglePay, openGooglePayForWebFlow: () -> Unit) {
    // The cast throws if the composition context is not an Activity, so this composable must be
    // hosted directly in one.
    val activity = LocalContext.current as Activity
    val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    if (DataHolder.isRenderGooglePay) {
        Spacer(modifier = Modifier.height(16.dp))
        if (DataHolder.isGooglePayNative && !DataHolder.gatewayMerchantId.isNullOrBlank() && !DataHolder.gateway.isNullOrBlank()) {
            // This is null when paymentModel or its state is missing, which keeps the button
            // disabled below. Collecting the state makes each change recompose and rerun update.
            val hasGooglePay = syraRenBaseGooglePay.paymentModel?.paymentUiState?.collectAsState()
            // The factory builds and initializes the button once. Update runs on every
            // recomposition, so the enabled state and click listener are reapplied each time.
            AndroidView(factory = {
                PayButton(it).apply {
                    initialize(
                        ButtonOptions.newBuilder()
                            .setButtonTheme(1)
                            .setButtonType(8)
                            .setCornerRadius(8)
                            .setAllowedPaymentMethods(
                                GooglePayUtil.allowedPaymentMethods().toString()
                            ).build()
                    )
                }
            },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                update = { view ->
                    view.isEnabled = hasGooglePay?.value == PaymentUiState.Available
                    view.setOnClickListener {
                        // With a secured lock screen the user confirms before paying
                        if (keyguardManager.isKeyguardSecure) {
                            initAuth(activity, {
                                syraRenBaseGooglePay.onResultGooglePay()
                            }, {
                                syraRenBaseGooglePay.onResultGooglePay()
                            })
                        } else {
                            syraRenBaseGooglePay.onResultGooglePay()
                        }
                    }
                })
        } else {
            // This is used when native Google Pay is off or when either gateway value is null or
            // blank.
            GooglePayWebView(openGooglePayForWebFlow)
        }
    }
}
