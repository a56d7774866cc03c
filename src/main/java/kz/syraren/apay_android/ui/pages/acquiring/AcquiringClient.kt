/*
 * Watches the acquiring WebView: navigations whose path ends in the success or failure path open
 * the matching page, and each page load toggles inProgress.
 */
package kz.syraren.apay_android.ui.pages.acquiring

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import kz.syraren.apay_android.data.constant.ErrorsCode
import kz.syraren.apay_android.data.utils.openErrorPageWithCondition
import kz.syraren.apay_android.data.utils.openSuccess

/**
 * The bank's page ends on the payment server's success or failure address; the flow goes on to that page.
 */
class AcquiringClient(private val activity: Activity, private val inProgress: MutableState<Boolean>) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Only the path's ending is compared, so host and query do not matter and
        // /v1/acquiring/success also matches.
        val path = request.url.path.orEmpty()
        when {
            path.endsWith(SUCCESS_PATH) -> openSuccess(activity)
            path.endsWith(FAILURE_PATH) -> openErrorPageWithCondition(ErrorsCode.error_1.code, activity)
            else -> return false
        }
        // true stops the WebView from loading the intercepted address; other addresses return
        // false and load normally.
        return true
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Set true when a load starts and false when it finishes, recomposing whatever reads the
        // state.
        inProgress.value = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        inProgress.value = false
    }

    companion object {
        const val SUCCESS_PATH = "/acquiring/success"
        const val FAILURE_PATH = "/acquiring/failure"
    }
}
