/*
 * Shows a dialog that asks the user to confirm dropping the current payment. The caller owns the
 * dialog's visibility and passes onDismissRequest to hide it. A back press, a tap outside or the
 * "no" button only call that callback. The "yes" button calls it and then calls backToApp on the
 * hosting activity.
 */
package kz.syraren.apay_android.ui.pages.dialogs

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kz.syraren.apay_android.R
import kz.syraren.apay_android.data.constant.dropPayment
import kz.syraren.apay_android.data.constant.dropPaymentDescription
import kz.syraren.apay_android.data.constant.no
import kz.syraren.apay_android.data.constant.yes
import kz.syraren.apay_android.data.utils.backToApp
import kz.syraren.apay_android.network.loggly.Logger
import kz.syraren.apay_android.ui.resources.ColorsSdk
import kz.syraren.apay_android.ui.resources.LocalFonts
import kz.syraren.apay_android.ui.ui_components.ViewButton

@Composable
internal fun InitDialogExit(onDismissRequest: () -> Unit) {
    // The cast requires the composition's context to be an Activity itself; any other context type
    // throws ClassCastException here during composition.
    val activity = LocalContext.current as Activity
    // This call sits in the composable body, so it runs again on every recomposition and not only
    // when the dialog first opens.
    Logger.log("Был вызван диалог выхода")
    // With usePlatformDefaultWidth set to false, the content can span the window width, so the
    // outer 16dp padding below sets the side margins.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The padding before background keeps the card 16dp from the window edges, and the padding
        // after it insets the content inside the rounded card.
        Column(
            Modifier
                .padding(horizontal = 16.dp)
                .background(
                    ColorsSdk.bgBlock,
                    RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon takes half of the card's inner width.
            Image(
                painterResource(R.drawable.warning_red_oval),
                contentDescription = "pay_failed",
                modifier = Modifier.fillMaxWidth(0.5f)
            )
            Text(
                text = dropPayment(),
                modifier = Modifier.padding(top = 16.dp),
                style = LocalFonts.current.subtitleBold,
                textAlign = TextAlign.Center
            )
            Text(
                text = dropPaymentDescription(),
                modifier = Modifier.padding(top = 8.dp),
                style = LocalFonts.current.bodyRegular,
                textAlign = TextAlign.Center
            )
            // Declining only hides the dialog and leaves the payment screen as it was.
            ViewButton(no(), modifier = Modifier.padding(top = 24.dp), onClick = { onDismissRequest() })
            Spacer(Modifier.height(16.dp))
            // The dialog is dismissed first, and then backToApp is called on the activity.
            ViewButton(yes(), false, onClick = {
                onDismissRequest()
                activity.backToApp()
            })
        }
    }
}
