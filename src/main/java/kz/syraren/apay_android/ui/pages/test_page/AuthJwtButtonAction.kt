/*
 * Click handler for the JWT login button. It first copies the four render toggles into their
 * setters. When the token field has text, it initialises the SDK and passes that text to
 * SyraRenSdk.authJwt with success and error callbacks.
 */
package kz.syraren.apay_android.ui.pages.test_page

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import kz.syraren.apay_android.SyraRenSdk

internal class AuthJwtButtonAction(
    private val renderSecurityCvv: MutableState<Boolean>,
    private val renderSecurityBiometry: MutableState<Boolean>,
    private val renderSavedCards: MutableState<Boolean>,
    private val renderGooglePay: MutableState<Boolean>,
    private val tokenText: MutableState<TextFieldValue>,
    private val context: Context,
    private val activity: Activity,
    private val nativeGooglePay: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The setters run before the empty check, so the toggles are applied even when the login
        // is refused.
        setRenderSecurityCvv(renderSecurityCvv.value)
        setRenderSecurityBiometry(renderSecurityBiometry.value)
        setRenderSavedCards(renderSavedCards.value)
        setRenderGooglePay(renderGooglePay.value)

        // An empty field shows a long toast and stops here; only non-empty text reaches
        // testInitSdk and authJwt.
        if (tokenText.value.text.isEmpty()) {
            Toast.makeText(context, "Добавьте JWT в поле ввода", Toast.LENGTH_LONG).show()
        } else {
            testInitSdk(context = activity)
            SyraRenSdk.authJwt(
                jwt = tokenText.value.text,
                onSuccess = AuthJwtSuccessAction(
                    activity,
                    nativeGooglePay
                ),
                onError = AuthJwtFailureAction
            )
        }
    }
}
