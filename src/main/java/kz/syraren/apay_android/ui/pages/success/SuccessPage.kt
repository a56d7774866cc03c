/*
 * Shows a full-screen payment-success screen with a picture, a centred message and a bottom
 * button, laid out in a ConstraintLayout. Both the system back gesture and the button call
 * backToApp(true) on the hosting activity, so either one leaves the screen the same way.
 */
package kz.syraren.apay_android.ui.pages.success

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import kz.syraren.apay_android.R
import kz.syraren.apay_android.data.constant.goToMarker
import kz.syraren.apay_android.data.constant.paySuccess
import kz.syraren.apay_android.data.utils.backToApp
import kz.syraren.apay_android.ui.resources.ColorsSdk
import kz.syraren.apay_android.ui.resources.LocalFonts
import kz.syraren.apay_android.ui.ui_components.BackHandler
import kz.syraren.apay_android.ui.ui_components.ViewButton

@Composable
internal fun SuccessPage() {
    // The cast requires LocalContext to be the Activity itself; any other context type would throw
    // here.
    val activity = LocalContext.current as Activity
    BackHandler { activity.backToApp(true) }
    ConstraintLayout(
        modifier = Modifier
            .background(ColorsSdk.bgBlock)
            .clipToBounds()
            .fillMaxSize()
    ) {
        val (topSpacer, successImage, successText, bottomButton) = createRefs()
        // The spacer fills a quarter of the parent's height, so the image, anchored to its bottom,
        // starts one quarter down the screen.
        Spacer(Modifier.fillMaxHeight(0.25f).constrainAs(topSpacer) {
            top.linkTo(parent.top)
        })
        Image(
            painter = painterResource(R.drawable.pay_success),
            contentDescription = "pay_success",
            modifier = Modifier.fillMaxWidth(0.58f).constrainAs(successImage) {
                top.linkTo(topSpacer.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        )
        Text(
            text = paySuccess(),
            modifier = Modifier.constrainAs(successText) {
                // The text sits 24dp below the image and is centred the same way.
                top.linkTo(successImage.bottom, 24.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            textAlign = TextAlign.Center,
            style = LocalFonts.current.h3,
        )
        // The padding comes before constrainAs, so the 16dp side and 20dp vertical gaps stay
        // inside the button's bounds, which are pinned to the bottom of the screen.
        ViewButton(goToMarker(), modifier = Modifier.padding(horizontal = 16.dp).padding(vertical = 20.dp)
            .constrainAs(bottomButton) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }, onClick = { activity.backToApp(true) }
        )
    }
}
