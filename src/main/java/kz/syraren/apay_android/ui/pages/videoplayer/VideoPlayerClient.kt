/*
 * WebViewClient that logs page and SSL events and mirrors page loading into the shared inProgress
 * state, which is true from onPageStarted until onPageFinished.
 */
package kz.syraren.apay_android.ui.pages.videoplayer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState

import kz.syraren.apay_android.network.loggly.Logger

class VideoPlayerClient(private val inProgress: MutableState<Boolean>) : WebViewClient() {
    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        Logger.log("onReceivedSslError error $error")
        // Cancelling the handler stops the load instead of proceeding past the certificate error.
        handler.cancel()
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Logger.log("onPageStarted $url")

        inProgress.value = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Logger.log("onPageFinished $url")

        // Setting a Compose MutableState notifies the composables that read it, so the UI follows
        // load progress.
        inProgress.value = false
    }
}
