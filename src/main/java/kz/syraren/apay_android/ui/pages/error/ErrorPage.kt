/*
 * Shows a full-screen failure page for one ErrorsCode: a warning image, that code's message and a
 * single button, stacked and centred on the block background. System back and the button both call
 * backToApp on the hosting activity, so the page offers no way back into the payment flow.
 */
package kz.syraren.apay_android.ui.pages.error

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kz.syraren.apay_android.R
import kz.syraren.apay_android.data.constant.ErrorsCode
import kz.syraren.apay_android.data.constant.goToMarker
import kz.syraren.apay_android.data.utils.backToApp
import kz.syraren.apay_android.ui.resources.ColorsSdk
import kz.syraren.apay_android.ui.resources.LocalFonts
import kz.syraren.apay_android.ui.ui_components.BackHandler
import kz.syraren.apay_android.ui.ui_components.ViewButton

@Composable
internal fun ErrorPage(error: ErrorsCode) {
    // The cast throws if the page is composed under a context that is not an Activity.
    val activity = LocalContext.current as Activity
    BackHandler { activity.backToApp() }
    Column(
        modifier = Modifier.fillMaxSize().background(ColorsSdk.bgBlock).padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(R.drawable.warning_red_oval), contentDescription = "pay_failed", modifier = Modifier.fillMaxWidth(0.4f))
        // The message comes straight from the ErrorsCode passed in. Vertical padding keeps it
        // apart from the image above and the button below.
        Text(
            error.message,
            modifier = Modifier.padding(vertical = 24.dp),
            style = LocalFonts.current.h3,
            textAlign = TextAlign.Center
        )
        ViewButton(goToMarker(), onClick = { activity.backToApp() })
    }
}
