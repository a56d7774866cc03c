package kz.syraren.apay_android.data.utils

import android.app.Activity
import android.content.Intent
import kz.syraren.apay_android.ui.SyraRenActivity
import stubs.camera.CardScannerCamera

/**
 * Each page of the flow runs in its own SyraRenActivity, which replaces the page it was opened from.
 */
internal fun openPage(activity: Activity, page: String, intent: Intent.() -> Unit = {}) {
    activity.startActivity(Intent(activity, SyraRenActivity::class.java).putExtra(SyraRenActivity.PAGE, page).apply(intent))
    if (activity is SyraRenActivity) activity.finish()
}

fun openHome(activity: Activity) = openPage(activity, SyraRenActivity.HOME)

fun openSuccess(activity: Activity) = openPage(activity, SyraRenActivity.SUCCESS)

fun openAcquiring(url: String?, activity: Activity) =
    openPage(activity, SyraRenActivity.ACQUIRING) { putExtra(SyraRenActivity.URL, url) }

/**
 * The Google Pay web flow runs on the acquiring page.
 */
fun openGooglePay(url: String?, activity: Activity) = openAcquiring(url, activity)

fun openErrorPageWithCondition(code: Int, context: Activity) =
    openPage(context, SyraRenActivity.ERROR) { putExtra(SyraRenActivity.CODE, code) }

fun openCardScanner(activity: Activity) {
    CardScannerCamera.scan(activity)
}

/**
 * Closes the flow's page and returns to the host app.
 */
fun Activity.backToApp(isSuccess: Boolean = false) {
    setResult(if (isSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    finish()
}
