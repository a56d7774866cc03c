/*
 * Draws the card payment page inside a ConstraintLayout scope. A Column stacks the toolbar, the
 * amount info, an optional Google Pay block, the card number, expiry and CVV fields, an optional
 * save-card switch and the bottom images. After it come a pay button placed through a constraint
 * reference and a loading overlay. Field states are shared between the input views and the action
 * objects, so what the user types is what the back and pay actions later read. invoke resets the
 * scope before creating references and compares the helper hash at the end.
 */
package kz.syraren.apay_android.ui.pages.home

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.CoroutineScope
import kz.syraren.apay_android.R
import kz.syraren.apay_android.data.constant.paymentOfPurchase
import kz.syraren.apay_android.data.constant.payAmount
import kz.syraren.apay_android.data.constant.saveCardData
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.ui.pages.googlepay.GPayView
import kz.syraren.apay_android.ui.pages.googlepay.nativegp.SyraRenBaseGooglePay
import kz.syraren.apay_android.ui.pages.home.presentation.BottomImages
import kz.syraren.apay_android.ui.pages.home.presentation.CardNumberView
import kz.syraren.apay_android.ui.pages.home.presentation.CvvView
import kz.syraren.apay_android.ui.pages.home.presentation.DateExpiredView
import kz.syraren.apay_android.ui.pages.home.presentation.SwitchedView
import kz.syraren.apay_android.ui.resources.ColorsSdk
import kz.syraren.apay_android.ui.ui_components.ProgressBarView
import kz.syraren.apay_android.ui.ui_components.TopInfoView
import kz.syraren.apay_android.ui.ui_components.ViewButton
import kz.syraren.apay_android.ui.ui_components.ViewToolbar

internal class HomePageConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val purchaseAmount: State<String>,
    private val isLoading: MutableState<Boolean>,
    private val isLoadingGooglePay: State<Boolean>?,
    private val purchaseNumber: State<String>,
    private val syraRenBaseGooglePay: SyraRenBaseGooglePay,
    private val cardNumberText: MutableState<TextFieldValue>,
    private val cardNumberError: MutableState<String?>,
    private val cardNumberFocusRequester: FocusRequester,
    private val dateExpiredFocusRequester: FocusRequester,
    private val paySystemIcon: MutableState<Int>,
    private val switchSaveCard: MutableState<Boolean>,
    private val sheetState: ModalBottomSheetState,
    private val dateExpiredText: MutableState<TextFieldValue>,
    private val cvvText: MutableState<TextFieldValue>,
    private val showDialogExit: MutableState<Boolean>,
    private val activity: Activity,
    private val coroutineScope: CoroutineScope,
    private val dateExpiredError: MutableState<String?>,
    private val cvvFocusRequester: FocusRequester,
    private val cvvError: MutableState<String?>,
    private val scaffoldState: ScaffoldState,
    private val focusManager: FocusManager,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The hash is read before reset so helpers created during this pass can be compared with
        // the previous pass at the end.
        val previousHelpersHashCode = scope.helpersHashCode
        // Resetting clears the references made last time, so createRef below yields a consistent
        // reference on each recomposition instead of piling up new ones.
        scope.reset()
        val buttonRef = scope.createRef()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorsSdk.bgBlock)
        ) {
            // The back action gets the sheet state, all three field texts and the exit-dialog
            // flag, so it decides from current input and sheet state.
            ViewToolbar(
                title = paymentOfPurchase(),
                onClick = BackPressedAction(
                    sheetState = sheetState,
                    dateExpiredText = dateExpiredText,
                    cardNumberText = cardNumberText,
                    cvvText = cvvText,
                    showDialogExit = showDialogExit,
                    activity = activity,
                    coroutineScope = coroutineScope
                ),
                iconRes = R.drawable.ic_arrow_back
            )
            TopInfoView(
                purchaseAmount = purchaseAmount.value,
                purchaseNumber = purchaseNumber.value
            )

            // The Google Pay block appears only when DataHolder reports no saved cards.
            if (!DataHolder.hasSavedCards) {
                GPayView(
                    syraRenBaseGooglePay = syraRenBaseGooglePay,
                    openGooglePayForWebFlow = OpenGooglePayAction(activity = activity)
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The card number view gets the expiry focus requester as well as its own, letting
            // focus move on to the expiry field.
            CardNumberView(
                cardNumber = cardNumberText,
                cardNumberError = cardNumberError,
                cardNumberFocusRequester = cardNumberFocusRequester,
                dateExpiredFocusRequester = dateExpiredFocusRequester,
                cardNumberDone = OpenCardScannerAction(activity = activity),
                paySystemIcon = paySystemIcon
            )

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxWidth()
            ) {
                // Weights of 0.5 split the row evenly between expiry and CVV, and the 6 dp end and
                // start paddings leave a 12 dp gap between them.
                DateExpiredView(
                    dateExpiredText = dateExpiredText,
                    dateExpiredError = dateExpiredError,
                    dateExpiredFocusRequester = dateExpiredFocusRequester,
                    cvvFocusRequester = cvvFocusRequester,
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(end = 6.dp)
                )

                // The CVV view's click callback shows a snackbar through scaffoldState, launched
                // in coroutineScope because showing a snackbar suspends.
                CvvView(
                    onClickCallback = LaunchCvvInfoSnackbar(
                        coroutineScope = coroutineScope,
                        scaffoldState = scaffoldState
                    ),
                    cvvInput = cvvText,
                    cvvError = cvvError,
                    cvvFocusRequester = cvvFocusRequester,
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(start = 6.dp)
                )
            }


            // The switch and its 24 dp spacer render only when DataHolder.isRenderSavedCards is
            // true. switchSaveCard is still passed to the pay action in either case.
            if (DataHolder.isRenderSavedCards) {
                Spacer(modifier = Modifier.height(24.dp))
                SwitchedView(
                    title = saveCardData(),
                    isChecked = switchSaveCard,
                )
            }
            BottomImages()
        }

        // The title joins the payAmount label and the current amount with one space, for example
        // "<label> 1000" when the amount is "1000". The pay action receives every field, error
        // holder and the loading flag.
        ViewButton(
            title = "${payAmount()} ${purchaseAmount.value}",
            onClick = ValidateAndFetchCards(
                focusManager = focusManager,
                cardNumberText = cardNumberText,
                dateExpiredText = dateExpiredText,
                cvvText = cvvText,
                cardNumberError = cardNumberError,
                dateExpiredError = dateExpiredError,
                cvvError = cvvError,
                isLoading = isLoading,
                coroutineScope = coroutineScope,
                switchSaveCard = switchSaveCard,
                activity = activity
            ),
            modifier = with(scope) {
                // Only the button is constrained. It is tied to buttonRef, while the Column
                // carries no constraints.
                Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
                    .constrainAs(buttonRef, ConstrainToParentEdges)
            }
        )

        // isLoadingGooglePay is nullable, so a null holder counts as not loading. The overlay
        // shows while either flag is true.
        if (isLoading.value || isLoadingGooglePay?.value == true) {
            ProgressBarView()
        }

        // A hash that differs from the one read at the start means this pass created different
        // helpers, and the caller is notified through onHelpersChanged.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            onHelpersChanged()
        }
    }
}
