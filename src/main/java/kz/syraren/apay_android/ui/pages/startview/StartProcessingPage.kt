/*
 * Composes the start payment screen as a Scaffold wrapping a modal bottom sheet layout, with the
 * page content behind and the sheet content above. State for loading, cards, selection and the
 * Google Pay redirect is created here and handed to both the sheet and page builders, so they work
 * on the same holders. The purchase amount and number are collected from DataHolder flows, and
 * Google Pay loading comes from the payment model when one exists. The sheet starts hidden and
 * opens or closes only from code, since its gestures are turned off.
 */
package kz.syraren.apay_android.ui.pages.startview

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import kotlinx.coroutines.launch
import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.ui.pages.googlepay.nativegp.SyraRenBaseGooglePay
import kz.syraren.apay_android.ui.resources.ColorsSdk
import kz.syraren.apay_android.ui.ui_components.BackHandler

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StartProcessingPage(
    syraRenBaseGooglePay: SyraRenBaseGooglePay,
    actionClose: () -> Unit,
    backgroundColor: Color = ColorsSdk.bgBlock
) {
    // Vetoing HalfExpanded and skipping it leaves only two states, Hidden and Expanded, so showing
    // the sheet goes straight to full height.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )

    val scope = rememberCoroutineScope()
    // The cast requires the page to live in an Activity context; any other context throws
    // ClassCastException here.
    val activity = LocalContext.current as Activity
    // Back hides the open sheet first, otherwise closes the page
    BackHandler {
        // hide() is a suspend call, so the back action runs in the composition's scope, and the
        // close path runs there too.
        scope.launch {
            if (sheetState.isVisible)
                sheetState.hide()
            else
                actionClose()
        }
    }

    val purchaseAmount = DataHolder.purchaseAmountFormatted.collectAsState()
    val purchaseNumber = DataHolder.purchaseNumber.collectAsState()
    val googlePayRedirectUrl = rememberSaveable { mutableStateOf<String?>(null) }
    val isLoading = rememberSaveable { mutableStateOf(false) }
    // Null when there is no paymentModel, so callees must handle a missing loading state.
    val isLoadingGooglePay = syraRenBaseGooglePay.paymentModel?.isLoading()?.collectAsState()
    val selectedCard = rememberSaveable { mutableStateOf<BankCard?>(null) }
    val cards = rememberSaveable { mutableStateOf(emptyList<BankCard>()) }
    val selectedIndex = rememberSaveable { mutableStateOf(0) }
    // One requester is passed to both the sheet and the page content, tying their focus handling
    // together.
    val focusRequester = FocusRequester()
    val focusManager = LocalFocusManager.current

    val scaffoldState = rememberScaffoldState()

    Scaffold(
        scaffoldState = scaffoldState,
    ) { paddingValue ->

        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetGesturesEnabled = false,
            sheetBackgroundColor = ColorsSdk.transparent,
            sheetContent = {
                startProcessingSheetContent(
                    selectedCard,
                    isLoading,
                    focusRequester,
                    focusManager,
                    scope,
                    sheetState,
                    scaffoldState
                )
            },
            modifier = Modifier.fillMaxSize()
        ) {
            // The call returns a function, which is invoked at once to emit the content inside the
            // sheet layout.
            StartProcessingPageContent(
                isLoading,
                isLoadingGooglePay,
                backgroundColor,
                paddingValue,
                purchaseAmount,
                selectedCard,
                actionClose,
                purchaseNumber,
                syraRenBaseGooglePay,
                cards,
                selectedIndex,
                googlePayRedirectUrl,
                activity,
                scope,
                sheetState,
                focusRequester
            )()
        }
    }
}
