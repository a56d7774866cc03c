package kz.syraren.apay_android.ui.pages.startview

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Показывает BottomSheet и переводит фокус на поле CVV. */
internal fun focusCvvAction(
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    cvvFocusRequester: FocusRequester,
): () -> Unit = { coroutineScope.launch { sheetState.show(); cvvFocusRequester.requestFocus() } }
