/*
 * Opens Google Pay using the activity and a URL taken from DataHolder.
 */
package kz.syraren.apay_android.ui.pages.home

import android.app.Activity
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.data.utils.openGooglePay

internal class OpenGooglePayAction(
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        // googlePayButtonUrl is read on every call, so a value set after construction is used.
        openGooglePay(DataHolder.googlePayButtonUrl, activity)
    }
}
