/*
 * Opens the card scanner for the given activity each time it is invoked.
 */
package kz.syraren.apay_android.ui.pages.home

import android.app.Activity
import kz.syraren.apay_android.data.utils.openCardScanner

internal class OpenCardScannerAction(
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        openCardScanner(activity)
    }
}
