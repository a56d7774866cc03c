/*
 * Draws a footer of four logos under a 35 dp gap. The row fills the width inside 16 dp side
 * padding. SpaceBetween sends the first and last logo to the edges and spreads spare width between
 * the children. The fixed 16 dp spacers keep a minimum gap between logos when space is tight.
 */
package kz.syraren.apay_android.ui.pages.home.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kz.syraren.apay_android.R
import kz.syraren.apay_android.data.utils.recomposeHighlighter
import kz.syraren.apay_android.ui.ui_components.LoadImageSrc

@Composable
internal fun BottomImages() {
    // This spacer is emitted outside the Row, so it lands in the caller's layout and only adds
    // height when the parent stacks children vertically.
    Spacer(modifier = Modifier.height(35.dp))
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {

        // Every logo is drawn at half opacity.
        LoadImageSrc(
            imageSrc = R.drawable.pci_express_black,
            modifier = Modifier.recomposeHighlighter().height(32.dp),
            alpha = 0.5f
        )

        Spacer(modifier = Modifier.width(16.dp))

        // Each logo is 32 dp tall at half opacity, with its width left to the image.
        LoadImageSrc(
            imageSrc = R.drawable.master_card_black,
            modifier = Modifier.recomposeHighlighter().height(32.dp),
            alpha = 0.5f
        )

        Spacer(modifier = Modifier.width(16.dp))

        LoadImageSrc(
            imageSrc = R.drawable.visa_black,
            modifier = Modifier.recomposeHighlighter().height(32.dp),
            alpha = 0.5f
        )

        Spacer(modifier = Modifier.width(16.dp))

        // The last logo has no trailing spacer, so SpaceBetween places it flush against the right
        // padding.
        LoadImageSrc(
            imageSrc = R.drawable.american_express_black,
            modifier = Modifier.recomposeHighlighter().height(32.dp),
            alpha = 0.5f
        )
    }
}
