/*
 * Shows a payment page in Compose: a full-size WebView, hosted through AndroidView, loads the
 * given URL, with a toolbar, an optional progress bar and an exit dialog drawn alongside it. The
 * inProgress state is handed to AcquiringClient together with the activity. The showDialogExit
 * flag is set both by the system back button and by the toolbar's cancel icon, and is cleared by
 * the dialog's callback.
 */
package kz.syraren.apay_android.ui.pages.acquiring

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import kz.syraren.apay_android.R
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.ui.pages.dialogs.InitDialogExit
import kz.syraren.apay_android.ui.ui_components.BackHandler
import kz.syraren.apay_android.ui.ui_components.ProgressBarView
import kz.syraren.apay_android.ui.ui_components.ViewToolbar

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun AcquiringPage(url: String?){
    // The cast throws if the composition's context is not an Activity.
    val activity = LocalContext.current as Activity
    // Starts true so the progress bar shows from the first frame; remember keeps both flags across
    // recompositions.
    val inProgress = remember { mutableStateOf(true) }
    val showDialogExit = remember { mutableStateOf(false) }

    BackHandler{
        showDialogExit.value = true
    }

    ConstraintLayout(
        modifier = Modifier
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            // The factory runs only when the view is first created and update is empty, so a later
            // change of url does not reload the page.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        // Passing true also clears the disk cache before the first load.
                        clearCache(true)
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                        settings.loadWithOverviewMode = true
                        settings.useWideViewPort = true

                        // Set client WebChrome
                        webChromeClient = WebChromeClient()
                        // Set client WebView
                        webViewClient = AcquiringClient(activity, inProgress)

                        // load
                        loadPage(url)
                    }
                },
                update = {
                }
            )
        }

        ViewToolbar("", { showDialogExit.value = true }, R.drawable.cancel)

        // While DataHolder.enabledLogsForProd is true, the bar is never shown, even during
        // loading.
        if(inProgress.value && !DataHolder.enabledLogsForProd)
            ProgressBarView()
    }

    if(showDialogExit.value){
        InitDialogExit { showDialogExit.value = false }
    }
}

private fun WebView.loadPage(url: String?) {
    // With a null url the WebView stays blank.
    if(url != null)
        loadUrl(url)
}
