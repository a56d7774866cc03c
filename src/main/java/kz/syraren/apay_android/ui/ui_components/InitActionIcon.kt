/*
 * Renders an icon tile that can be clicked: a Box with a background fill that centers an image
 * loaded from a resource id.
 */
package kz.syraren.apay_android.ui.ui_components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import kz.syraren.apay_android.ui.resources.ColorsSdk

/**
 * The default modifier sets a 50dp size, and passing any other modifier replaces it, so callers
 * must set their own size.
 */
@Composable
fun InitActionIcon(
    modifier: Modifier = Modifier.size(50.dp),
    action: (() -> Unit)? = null,
    iconSrc: Int,
    outlinedButtonColor: Color? = null,
) {
    // The background falls back to ColorsSdk.bgBlock when no color is given, and clicking is
    // disabled when action is null.
    Box(modifier = modifier
        .background(outlinedButtonColor ?: ColorsSdk.bgBlock)
        .border(border = BorderStroke(width = 0.dp, color = Color.Transparent))
        .clickable(enabled = action != null, onClick = { action?.invoke() }),
        contentAlignment = Alignment.Center
    ) {
        LoadImageSrc(imageSrc = iconSrc)
    }

}
