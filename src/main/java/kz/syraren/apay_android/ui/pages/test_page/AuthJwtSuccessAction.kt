/*
 * Success callback for authJwt. On invoke it starts SyraRenSdk.standardFlow on the stored
 * activity, reading nativeGooglePay at that moment rather than at construction.
 */
package kz.syraren.apay_android.ui.pages.test_page

import android.app.Activity

import androidx.compose.runtime.MutableState

import kz.syraren.apay_android.SyraRenSdk

internal class AuthJwtSuccessAction(
    private val activity: Activity,
    private val nativeGooglePay: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        SyraRenSdk.standardFlow(
            context = activity,
            available = nativeGooglePay.value
        )
    }
}
