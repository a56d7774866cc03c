/*
 * Hosts the new-card payment form. HomePage keeps every piece of form state in remembered holders
 * and reads the amount and order number from DataHolder flows. It passes all of these to
 * HomePageConstraintLayoutContent and runs the content that call returns inside a
 * ConstraintLayout. System back goes through BackPressedAction, which gets the same sheet, fields,
 * exit flag and activity that onBackPressed reads. The exit dialog is composed only while its flag
 * is set.
 */
package kz.syraren.apay_android.ui.pages.home

import android.app.Activity
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.data.utils.backToApp
import kz.syraren.apay_android.ui.pages.dialogs.InitDialogExit
import kz.syraren.apay_android.ui.pages.googlepay.nativegp.SyraRenBaseGooglePay
import kz.syraren.apay_android.ui.ui_components.BackHandler

/**
 * The new-card form.
 */
@Composable
fun HomePage(syraRenBaseGooglePay: SyraRenBaseGooglePay) {
    // The cast throws unless the form is composed under an Activity.
    val activity = LocalContext.current as Activity
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val scaffoldState = rememberScaffoldState()
    // With skipHalfExpanded the sheet is either hidden or fully shown. HomePageSheetStateLambda
    // decides which state changes the sheet accepts.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = HomePageSheetStateLambda,
        skipHalfExpanded = true
    )
    val cardNumberText = remember { mutableStateOf(TextFieldValue("")) }
    val dateExpiredText = remember { mutableStateOf(TextFieldValue("")) }
    val cvvText = remember { mutableStateOf(TextFieldValue("")) }
    // A null error means the field shows none; the input views reset these to null on every edit.
    val cardNumberError = remember { mutableStateOf<String?>(null) }
    val dateExpiredError = remember { mutableStateOf<String?>(null) }
    val cvvError = remember { mutableStateOf<String?>(null) }
    // Zero means no pay-system icon is known, which makes the card field show its scan button
    // instead.
    val paySystemIcon = remember { mutableStateOf(0) }
    val switchSaveCard = remember { mutableStateOf(false) }
    val showDialogExit = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    // Null when the Google Pay model is absent; otherwise it follows the model's loading flow.
    val isLoadingGooglePay = syraRenBaseGooglePay.paymentModel?.isLoading()?.collectAsState()
    val purchaseAmount = DataHolder.purchaseAmountFormatted.collectAsState()
    val purchaseNumber = DataHolder.purchaseNumber.collectAsState()
    // These requesters let the card field hand focus to the date field, and the date field hand it
    // to the CVV field.
    val cardNumberFocusRequester = remember { FocusRequester() }
    val dateExpiredFocusRequester = remember { FocusRequester() }
    val cvvFocusRequester = remember { FocusRequester() }

    BackHandler(
        BackPressedAction(sheetState, dateExpiredText, cardNumberText, cvvText, showDialogExit, activity, coroutineScope)
    )
    Scaffold(
        scaffoldState = scaffoldState,
        modifier = Modifier.pointerInput(Unit) { detectTapGestures(onTap = FocusClearOnTap(focusManager)) }
    ) { padding ->
        ConstraintLayout(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The trailing call runs the composable that HomePageConstraintLayoutContent returns,
            // with this ConstraintLayout scope as its first argument.
            HomePageConstraintLayoutContent(
                this, {}, purchaseAmount, isLoading, isLoadingGooglePay, purchaseNumber, syraRenBaseGooglePay,
                cardNumberText, cardNumberError, cardNumberFocusRequester, dateExpiredFocusRequester, paySystemIcon,
                switchSaveCard, sheetState, dateExpiredText, cvvText, showDialogExit, activity, coroutineScope,
                dateExpiredError, cvvFocusRequester, cvvError, scaffoldState, focusManager
            )()
        }
    }
    if (showDialogExit.value) {
        InitDialogExit(HideExitDialogAction(showDialogExit))
    }
}

/**
 * Back hides the open sheet; with card data typed it asks before dropping the payment, otherwise it returns to the
 * app.
 */
internal fun onBackPressed(
    sheetState: ModalBottomSheetState,
    dateExpiredText: MutableState<TextFieldValue>,
    cardNumberText: MutableState<TextFieldValue>,
    cvvText: MutableState<TextFieldValue>,
    showDialogExit: MutableState<Boolean>,
    activity: Activity,
    coroutineScope: CoroutineScope
) {
    // An open sheet takes precedence over everything else. Hiding it suspends, so it runs in the
    // given scope.
    if (sheetState.isVisible) {
        coroutineScope.launch { sheetState.hide() }
    } else if (listOf(dateExpiredText, cardNumberText, cvvText).any { it.value.text.isNotEmpty() }) {
        // Any one typed character, such as a single CVV digit, is enough to ask before leaving;
        // the save-card switch is not checked.
        showDialogExit.value = true
    } else {
        activity.backToApp()
    }
}
