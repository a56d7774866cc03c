/*
 * Holds the pay button of the saved-card start screen and a centred semi-bold text row. The
 * button's label joins the pay label with the formatted amount. A click hands the selected card to
 * blCheckSavedCardNeedCvv, together with a setter for the loading flag and the CVV sheet opener.
 */
package kz.syraren.apay_android.ui.pages.startview.start_processing_ext

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kz.syraren.apay_android.data.constant.payAmount
import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.ui.bl_components.saved_cards.blCheckSavedCardNeedCvv
import kz.syraren.apay_android.ui.resources.LocalFonts
import kz.syraren.apay_android.ui.ui_components.ViewButton

/**
 * Pays with the selected card; showCvv opens the CVV sheet when the card needs its CVV.
 */
@Composable
fun InitViewStartProcessingButtonNext(
    purchaseAmount: String,
    isLoading: MutableState<Boolean>,
    selectedCard: MutableState<BankCard?>,
    showCvv: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The cast throws unless this is composed under an Activity.
    val activity = LocalContext.current as Activity
    ViewButton("${payAmount()} $purchaseAmount", modifier = modifier) {
        // With no card selected the click does nothing.
        selectedCard.value?.let { card ->
            blCheckSavedCardNeedCvv(activity, card, isLoading = { isLoading.value = it }, showCvv = showCvv)
        }
    }
}

@Composable
internal fun InitTextMainProcessingRowText(text: String, color: Color) {
    // Fills the width with small padding, so stacked rows line up centred.
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(6.dp),
        color = color,
        textAlign = TextAlign.Center,
        style = LocalFonts.current.semiBold
    )
}
