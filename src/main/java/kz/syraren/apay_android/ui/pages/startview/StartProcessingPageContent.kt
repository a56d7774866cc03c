/*
 * Lays out the start page as a ConstraintLayout that builds and runs StartProcessingButtonContent,
 * a ProgressBarView drawn while loading, and a launched effect built by fetchMerchantsEffect. The
 * class only holds its constructor values and passes them on. The same MutableState objects go to
 * both the button content and the effect, so a value one writes, such as isLoading or savedCards,
 * is seen by the other and by the loading check on the next recomposition.
 */
package kz.syraren.apay_android.ui.pages.startview

import android.app.Activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.core.widgets.Optimizer

import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.ui.pages.googlepay.nativegp.SyraRenBaseGooglePay
import kz.syraren.apay_android.ui.ui_components.ProgressBarView

import kotlinx.coroutines.CoroutineScope

internal class StartProcessingPageContent(
    private val isLoading: MutableState<Boolean>,
    private val isLoadingGooglePay: State<Boolean>?,
    private val backgroundColor: Color,
    private val padding: PaddingValues,
    private val purchaseAmount: State<String>,
    private val selectedCard: MutableState<BankCard?>,
    private val actionClose: () -> Unit,
    private val purchaseNumber: State<String>,
    private val syraRenBaseGooglePay: SyraRenBaseGooglePay,
    private val savedCards: MutableState<List<BankCard>>,
    private val selectedIndex: MutableState<Int>,
    private val googlePayRedirectUrl: MutableState<String?>,
    private val activity: Activity,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val cvvFocusRequester: FocusRequester
) {

    /**
     * Because it is an operator, callers compose the page by writing the instance followed by ().
     */
    @Composable
    operator fun invoke() {
        ConstraintLayout(
            modifier = Modifier,
            optimizationLevel = Optimizer.OPTIMIZATION_STANDARD
        ) {
            // Built and invoked at once inside the layout scope, which is passed as this; the
            // second argument is an empty lambda.
            StartProcessingButtonContent(
                this,
                {},
                backgroundColor,
                padding,
                purchaseAmount,
                isLoading,
                selectedCard,
                actionClose,
                purchaseNumber,
                syraRenBaseGooglePay,
                savedCards,
                selectedIndex,
                googlePayRedirectUrl,
                activity,
                coroutineScope,
                sheetState,
                cvvFocusRequester
            )()
        }
        // A null isLoadingGooglePay counts as not loading, while isLoading false with Google Pay
        // loading true still shows the bar.
        if (isLoading.value || isLoadingGooglePay?.value == true) {
            ProgressBarView()
        }
        // The key is a constant, so the effect starts once on entering composition and is not
        // restarted by recomposition.
        LaunchedEffect(
            key1 = "CardRepository",
            block = fetchMerchantsEffect(
                activity,
                googlePayRedirectUrl,
                savedCards,
                selectedCard,
                isLoading
            )
        )
    }
}
