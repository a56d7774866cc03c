/*
 * Shows the saved bank cards as a single-choice list, followed by an option to pay with a new
 * card. InitViewStartProcessingCards holds no state of its own: the caller passes MutableState
 * holders, and tapping a row writes that row's index and card into them. The change recomposes the
 * rows, and only the row whose index matches shows the brand-coloured check mark. InitCard draws
 * one row, with a separator above every row except the first.
 */
package kz.syraren.apay_android.ui.pages.startview.start_processing_ext

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.data.utils.openHome
import kz.syraren.apay_android.data.utils.recomposeHighlighter
import kz.syraren.apay_android.ui.resources.ColorsSdk
import kz.syraren.apay_android.ui.resources.LocalFonts
import kz.syraren.apay_android.ui.ui_components.LineDecorator
import kz.syraren.apay_android.ui.ui_components.LoadImageSrc

@Composable
fun InitViewStartProcessingCards(
    savedCards: List<BankCard>,
    selectedCard: MutableState<BankCard?>,
    selectedIndex: MutableState<Int>,
) {
    // The Activity is captured here because openHome, called from the new-card callback, takes it
    // as an argument.
    val activity = LocalContext.current as Activity

    Spacer(Modifier.height(16.dp))

    LazyColumn(
        modifier = Modifier
            .recomposeHighlighter()
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Rows are identified by position. With three cards and selectedIndex 1, only the second
        // row gets isSelected true. Index 0 gets isFirst, so it has no separator. An index outside
        // 0 until size, such as -1, leaves every row unselected.
        items(savedCards.size) { index ->
            val card = savedCards[index]
            InitCard(
                card = card,
                isSelected = index == selectedIndex.value,
                isFirst = index == 0
            ) {
                // Both holders are written together. The index drives the check mark here, and the
                // card is the value the caller reads, so the two stay in step.
                selectedIndex.value = index
                selectedCard.value = card
            }
        }
    }
    Spacer(Modifier.height(16.dp))

    // This callback only calls openHome and leaves both selection holders unchanged.
    InitViewStartProcessingPayWithNewCard {
        openHome(activity = activity)
    }
}

@Composable
private fun InitCard(
    card: BankCard,
    isSelected: Boolean,
    isFirst: Boolean,
    clickOnCard: () -> Unit,
) {
    // Separator between cards, skipped above the first one
    if (!isFirst) {
        LineDecorator(16)
    }

    // The clickable covers the whole column, including the 16dp spacers above and below, so the
    // tap area spans the row's vertical padding as well.
    Column(
        modifier = Modifier
            .recomposeHighlighter()
            .clickable { clickOnCard() }
    ) {
        Spacer(Modifier.height(16.dp))
        // SpaceBetween places the icon and number group at the left edge and the 20dp selection
        // marker at the right.
        Row(
            modifier = Modifier
                .recomposeHighlighter()
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.recomposeHighlighter(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                LoadImageSrc(imageSrc = card.typeIcon)

                Spacer(Modifier.width(16.dp))

                // apply puts the LocalFonts value in scope, so semiBold resolves to its property.
                LocalFonts.current.apply {
                    Text(
                        text = card.maskedPanClearedWithPoint,
                        modifier = Modifier.recomposeHighlighter(),
                        style = semiBold
                    )
                }
            }

            // Both branches draw the same 20dp circle, since a 45dp corner radius is more than
            // half of 20dp and rounds the card fully. Only the background colour and the glyph
            // differ.
            if (isSelected) {
                Card(
                    modifier = Modifier
                        .recomposeHighlighter()
                        .size(20.dp),
                    shape = RoundedCornerShape(45.dp),
                    backgroundColor = ColorsSdk.colorBrand,
                    elevation = 0.dp
                ) {
                    Text("✓", color = Color.White, style = LocalFonts.current.title)
                }
            } else {
                Card(
                    modifier = Modifier
                        .recomposeHighlighter()
                        .size(20.dp),
                    shape = RoundedCornerShape(45.dp),
                    backgroundColor = ColorsSdk.gray15,
                    elevation = 0.dp
                ) {
                    Text("✗", color = ColorsSdk.iconSecondary, style = LocalFonts.current.title)
                }
            }
        }
        Spacer(Modifier.height(16.dp))
    }
}
