/*
 * Holds shared building blocks for the SDK's pages: a toolbar with an icon action, the
 * amount-and-order header, a main or outlined button, a loading overlay and a title row with a
 * close mark. Each reads its text styles from LocalFonts and its colours from ColorsSdk. Each
 * takes its action as a plain callback.
 */
package kz.syraren.apay_android.ui.ui_components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import kz.syraren.apay_android.data.constant.purchaseNumber as purchaseNumberLabel
import kz.syraren.apay_android.ui.resources.ColorsSdk
import kz.syraren.apay_android.ui.resources.LocalFonts

@Composable
fun ViewToolbar(title: String, onClick: () -> Unit, iconRes: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().background(ColorsSdk.bgBlock).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the 24dp icon is clickable, not the whole toolbar.
        LoadImageSrc(iconRes, Modifier.size(24.dp).clickable(role = Role.Button, onClick = onClick))
        Spacer(Modifier.width(16.dp))
        Text(title, style = LocalFonts.current.subtitleBold)
    }
}

@Composable
fun TopInfoView(purchaseAmount: String, purchaseNumber: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(purchaseAmount, style = LocalFonts.current.h3)
        // The order line is the purchaseNumber label from the constants followed by the number.
        Text("${purchaseNumberLabel()} $purchaseNumber", style = LocalFonts.current.regular)
    }
}

/**
 * A main button is filled with the brand colour; the other one is outlined.
 */
@Composable
fun ViewButton(title: String, isMain: Boolean = true, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // One shape for both background and border keeps their rounded corners aligned.
    val shape = RoundedCornerShape(8.dp)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(if (isMain) ColorsSdk.colorBrand else ColorsSdk.bgBlock, shape)
            .border(1.dp, ColorsSdk.colorBrand, shape)
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The text is white on the filled main button and brand-coloured on the outlined one.
        Text(title, style = LocalFonts.current.semiBold, color = if (isMain) Color.White else ColorsSdk.colorBrand)
    }
}

/**
 * Covers the page and takes its taps while something loads.
 */
@Composable
fun ProgressBarView() {
    // The click handler does nothing; it is there so that the overlay takes taps instead of the
    // page below.
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0x66000000)).clickable(enabled = true, onClick = {}),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = ColorsSdk.colorBrand)
    }
}

@Composable
fun InitHeader(text: String, modifier: Modifier = Modifier, onClickFun: () -> Unit) {
    // SpaceBetween spreads the title and the ✕ apart only if the caller's modifier gives the row a
    // width; otherwise the row wraps its content.
    Row(
        modifier = modifier.padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text, style = LocalFonts.current.subtitleBold)
        // Only the ✕ is clickable, not the title.
        Text("✕", modifier = Modifier.clickable(role = Role.Button, onClick = onClickFun), style = LocalFonts.current.subtitleBold)
    }
}
