/*
 * Renders a full-width, 32dp-high outlined card labelled with the new-card text in blue, followed
 * by a 16dp spacer. Tapping the card calls actionClick, and the card holds no state of its own.
 */
package kz.syraren.apay_android.ui.pages.startview.start_processing_ext

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import kz.syraren.apay_android.data.constant.newCard
import kz.syraren.apay_android.ui.resources.ColorsSdk

@Composable
internal fun InitViewStartProcessingPayWithNewCard(
    actionClick: () -> Unit
) {
    val shape = RoundedCornerShape(8.dp)
    val border = BorderStroke(1.dp, ColorsSdk.gray10)

    // Padding comes before clickable in the modifier chain, so the 16dp side margins are not part
    // of the tap target.
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(32.dp)
            .clickable(role = Role.Button, onClick = actionClick),
        shape = shape,
        border = border,
        elevation = 0.dp
    ) {
        InitTextMainProcessingRowText(newCard(), ColorsSdk.blue)
    }
    // The spacer is emitted after the card into the caller's layout, adding 16dp below the card.
    Spacer(modifier = Modifier.height(16.dp))
}
