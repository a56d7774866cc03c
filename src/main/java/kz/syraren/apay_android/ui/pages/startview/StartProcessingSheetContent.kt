/*
 * Fills the modal bottom sheet with the CVV entry UI for the currently selected card. It wires
 * that UI to shared screen state: focus and sheet visibility, the scaffold snackbar, and the
 * isLoading flag the sheet can set.
 */
package kz.syraren.apay_android.ui.pages.startview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kz.syraren.apay_android.data.constant.cvvInfo
import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.ui.pages.startview.start_processing_ext.EnterCvvBottomSheet

/** Контент BottomSheet: ввод CVV для выбранной карты. */
@Composable
internal fun ColumnScope.startProcessingSheetContent(
    selectedCard: MutableState<BankCard?>,
    isLoading: MutableState<Boolean>,
    cvvFocusRequester: FocusRequester,
    focusManager: FocusManager,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    scaffoldState: ScaffoldState,
) {
    // Both card fields are read with safe calls, so they are null when no card is selected. The
    // loading setter is remembered with the isLoading state object as its key, so recompositions
    // reuse the same lambda. showSnackbar suspends, so it runs in coroutineScope.
    EnterCvvBottomSheet(
        { ClearFocusAndHideSheet(focusManager, coroutineScope, sheetState)() },
        { coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar(cvvInfo()) } },
        selectedCard.value?.maskedPanClearedWithPoint,
        selectedCard.value?.id,
        remember(isLoading) { { value: Boolean -> isLoading.value = value } },
        cvvFocusRequester,
    )
}
