/*
 * Draws the card-payment start screen into a caller-supplied ConstraintLayout scope. The screen
 * has an unconstrained column holding the toolbar, purchase amount and number, the Google Pay
 * entry and, when any exist, the saved cards, plus a "next" button pinned to the bottom. All state
 * arrives from the caller, and selectedCard is passed both to the card list and to the button.
 * Each composition resets the scope first and then compares its helper hash against the prior
 * value to decide whether to call onHelpersChanged.
 */
package kz.syraren.apay_android.ui.pages.startview

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.CoroutineScope
import kz.syraren.apay_android.R
import kz.syraren.apay_android.data.constant.paymentByCard
import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.data.utils.recomposeHighlighter
import kz.syraren.apay_android.ui.pages.googlepay.GPayView
import kz.syraren.apay_android.ui.pages.googlepay.nativegp.SyraRenBaseGooglePay
import kz.syraren.apay_android.ui.pages.startview.start_processing_ext.InitViewStartProcessingButtonNext
import kz.syraren.apay_android.ui.pages.startview.start_processing_ext.InitViewStartProcessingCards
import kz.syraren.apay_android.ui.ui_components.TopInfoView
import kz.syraren.apay_android.ui.ui_components.ViewToolbar

/**
 * Holds the screen's state and callbacks as constructor values, so invoke() takes no parameters
 * and reads current values from the State objects on each recomposition.
 */
internal class StartProcessingButtonContent(private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val backgroundColor: Color, private val padding: PaddingValues, private val purchaseAmount: State<String>, private val isLoading: MutableState<Boolean>, private val selectedCard: MutableState<BankCard?>, private val actionClose: () -> Unit, private val purchaseNumber: State<String>, private val syraRenBaseGooglePay: SyraRenBaseGooglePay, private val savedCards: MutableState<List<BankCard>>, private val selectedIndex: MutableState<Int>, private val googlePayRedirectUrl: MutableState<String?>, private val activity: Activity, private val coroutineScope: CoroutineScope, private val sheetState: ModalBottomSheetState, private val cvvFocusRequester: FocusRequester) {

    @Composable
    operator fun invoke() {
        // Read before reset() so the hash from the previous composition survives for the
        // comparison at the end of invoke().
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears the scope's earlier references so createRefs() starts fresh on every
        // recomposition.
        scope.reset()
        with(scope) {
            // Only the button gets a reference, so the column is placed without constraints at the
            // layout's default position.
            val (buttonRef) = createRefs()

            // Toolbar, order info, Google Pay and saved cards stacked vertically
            Column(
                modifier = Modifier
                    .recomposeHighlighter()
                    .background(backgroundColor)
                    .fillMaxSize()
                    .padding(padding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ViewToolbar(paymentByCard(), actionClose, R.drawable.ic_arrow_back)
                TopInfoView(purchaseAmount.value, purchaseNumber.value)
                GPayView(syraRenBaseGooglePay, googlePayClickAction(googlePayRedirectUrl, activity))
                // With no saved cards, the list is skipped entirely and the column ends at the
                // Google Pay entry.
                if (savedCards.value.isNotEmpty()) {
                    InitViewStartProcessingCards(savedCards.value, selectedCard, selectedIndex)
                }
            }

            // Emitted after the column, so it is drawn above the column wherever the two overlap
            // at the bottom.
            InitViewStartProcessingButtonNext(
                purchaseAmount.value,
                isLoading,
                selectedCard,
                focusCvvAction(coroutineScope, sheetState, cvvFocusRequester),
                Modifier
                    .recomposeHighlighter()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .padding(bottom = 32.dp)
                    .constrainAs(buttonRef, buttonConstraints)
            )
        }
        // onHelpersChanged fires only when the helper hash differs from the value captured before
        // reset, not on every recomposition.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            onHelpersChanged()
        }
    }

    companion object {
        /**
         * Pins the button's bottom to the parent's bottom and links both sides to the parent,
         * centering it horizontally; kept in the companion so every composition reuses one lambda
         * instance.
         */
        private val buttonConstraints: ConstrainScope.() -> Unit = {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
