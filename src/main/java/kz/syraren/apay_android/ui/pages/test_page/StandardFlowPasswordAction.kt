/*
 * Click handler for the password-based standard flow. It pushes the four render toggles into their
 * setters, initialises the SDK with the screenshot setting, and calls onStandardFlowPassword with
 * the same toggles. Unlike the JWT handlers, it runs without checking the token field.
 */
package kz.syraren.apay_android.ui.pages.test_page

import android.app.Activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class StandardFlowPasswordAction(
    private val renderSecurityCvv: MutableState<Boolean>,
    private val renderSecurityBiometry: MutableState<Boolean>,
    private val renderSavedCards: MutableState<Boolean>,
    private val renderGooglePay: MutableState<Boolean>,
    private val activity: Activity,
    private val needDisableScreenShot: MutableState<Boolean>,
    private val autoCharge: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val tokenText: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        setRenderSecurityCvv(renderSecurityCvv.value)
        setRenderSecurityBiometry(renderSecurityBiometry.value)
        setRenderSavedCards(renderSavedCards.value)
        setRenderGooglePay(renderGooglePay.value)

        testInitSdk(context = activity, needDisableScreenShot.value)
        onStandardFlowPassword(
            context = activity,
            payType = if (autoCharge.value) 1 else 0,
            isLoading = isLoading,
            callback = OnStandardFlowPasswordCallback(tokenText, isLoading),
            showSecuritySettingCvv = renderSecurityCvv.value,
            showSecuritySettingTouchId = renderSecurityBiometry.value,
            showGooglePay = renderGooglePay.value,
            addNewCard = renderSavedCards.value
        )
    }
}
