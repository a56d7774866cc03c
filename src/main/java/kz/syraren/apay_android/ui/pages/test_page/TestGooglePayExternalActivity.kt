/*
 * Shows a test screen that signs in, loads the Google Pay merchant ID and gateway through
 * SyraRenSdk, and then offers a native Google Pay button. A JWT in the "jwt" intent extra selects
 * JWT sign-in; without one, onStandardFlowPassword is used. A click hands off to
 * SyraRenBaseGooglePay.onResultGooglePay. The spinner shows while either this activity's isLoading
 * flag or the payment model's own loading state is true.
 */
package kz.syraren.apay_android.ui.pages.test_page

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import kotlinx.coroutines.CoroutineScope
import kz.syraren.apay_android.SyraRenSdk
import kz.syraren.apay_android.ui.pages.googlepay.nativegp.SyraRenBaseGooglePay
import kz.syraren.apay_android.ui.pages.googlepay.nativegp.GooglePayUtil
import kz.syraren.apay_android.ui.ui_components.ProgressBarView

class TestGooglePayExternalActivity : ComponentActivity() {
	/**
	 * Starts true so the spinner shows until the merchant ID and gateway request returns; both its
	 * success and failure callbacks clear it, and so does a failed JWT sign-in.
	 */
	private val isLoading = mutableStateOf(true)
	private var coroutineScope: CoroutineScope? = null
	private var syraRenBaseGooglePay: SyraRenBaseGooglePay? = null
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Created before setContent because the composition reads its payment model's loading
		// state and the button's click listener calls it.
		syraRenBaseGooglePay = SyraRenBaseGooglePay(this)
		val jwt = intent.getStringExtra("jwt")
		if (jwt != null) {
			SyraRenSdk.authJwt(
				jwt = jwt,
				onSuccess = {
					isLoading.value = true
					SyraRenSdk.getGooglePayMerchantIdAndGateway(
						success = { isLoading.value = false },
						failure = { isLoading.value = false }
					)
				},
				onError = { isLoading.value = false }
			)
		} else {
			// The paymentSecret callback, when invoked, turns the spinner back on and requests the
			// merchant ID and gateway, just as the JWT success branch does.
			onStandardFlowPassword(
				isLoading = isLoading,
				paymentSecret = { isLoading.value = true
					SyraRenSdk.getGooglePayMerchantIdAndGateway(
						success = { isLoading.value = false },
						failure = { isLoading.value = false }
					)}
			)
		}
		setContent {
			// Null when no payment model exists; the spinner check below treats null as not
			// loading.
			val isLoadingGooglePay = syraRenBaseGooglePay?.paymentModel?.isLoading()?.collectAsState()
			coroutineScope  = rememberCoroutineScope()
			ConstraintLayout {
				Column(
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start
				) {
					Text(
						text = "Тест внешнего API GooglePay через передачу токена",
						modifier = Modifier
							.padding(horizontal = 16.dp)
							.padding(top = 100.dp)
					)
					// The factory builds and initializes the PayButton once, while update runs on
					// recomposition and re-applies the enabled flag and click listener.
					AndroidView(
						factory = { context ->
							val buttonOptions = ButtonOptions.newBuilder()
								.setButtonTheme(1)
								.setButtonType(8)
								.setCornerRadius(8)
								.setAllowedPaymentMethods(GooglePayUtil.allowedPaymentMethods().toString())
								.build()

							PayButton(context).apply {
								initialize(buttonOptions)
							}
						},
						update = {
							it.isEnabled = true
							it.setOnClickListener {
								syraRenBaseGooglePay?.onResultGooglePay()
							}
						},
						modifier = Modifier
							.padding(top = 20.dp)
							.fillMaxWidth()
							.padding(horizontal = 16.dp)
					)
				}
				// Placed after the Column so the spinner is drawn over the title and button.
				if (isLoading.value || isLoadingGooglePay?.value == true) {
					ProgressBarView()
				}
			}
		}
	}
}
