/*
 * Draws a Google Pay button: a 16 dp gap, then a 48 dp rounded bar with the Google Pay image
 * centred, which hands each tap to initAuth with the hosting Activity and the caller's callback.
 */
package kz.syraren.apay_android.ui.ui_components

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kz.syraren.apay_android.R
import kz.syraren.apay_android.ui.resources.ColorsSdk

@Composable
fun GPayView(openGooglePay: () -> Unit) {
    // The `as` cast throws ClassCastException unless the composition's context is an Activity.
    val payContext = LocalContext.current as Activity

    Spacer(modifier = Modifier.height(16.dp))
    // Padding is applied before background and clickable, so the 16 dp side margins are neither
    // coloured nor tappable.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(48.dp)
            .background(
                ColorsSdk.bgGPAY_0d7,
                RoundedCornerShape(8.dp)
            )
            .clickable {
                // The same openGooglePay callback is passed twice, in both argument positions
                // after the Activity.
                initAuth(payContext, openGooglePay, openGooglePay)
            },
        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LoadImageSrc(R.drawable.g_pay)
    }
}
