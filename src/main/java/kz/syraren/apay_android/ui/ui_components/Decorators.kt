/*
 * Draws a thin, full-width horizontal divider line in the SDK's gray5 color.
 */
package kz.syraren.apay_android.ui.ui_components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kz.syraren.apay_android.ui.resources.ColorsSdk

@Composable
fun LineDecorator(horizontalPadding: Int = 0) {
    // Padding comes before fillMaxWidth and background, so the 1dp gray line is inset by
    // horizontalPadding dp on each side; for example, 16 leaves 16dp clear at each edge.
    Spacer(modifier = Modifier.padding(horizontal = horizontalPadding.dp).fillMaxWidth().height(1.dp).background(color = ColorsSdk.gray5))
}
