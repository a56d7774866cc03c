/*
 * Gates a flow behind biometric authentication when DataHolder enables it, and otherwise goes
 * straight to the no-security callback.
 */
package kz.syraren.apay_android.ui.ui_components

import android.app.Activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kz.syraren.apay_android.data.utils.SyraRenBiometric
import kz.syraren.apay_android.data.utils.DataHolder

fun initAuth(activity: Activity, onSuccess: () -> Unit, onNotSecurity: () -> Unit) {
    if (DataHolder.isRenderSecurityBiometry) {
        // Authentication is launched on the main dispatcher, so initAuth returns before any
        // callback runs.
        CoroutineScope(Dispatchers.Main).launch {
            SyraRenBiometric(activity).authenticate(
                onSuccess = onSuccess,
                onEroor = { },
                onNotSecurity = onNotSecurity
            )
        }
    } else {
        onNotSecurity()
    }
}
