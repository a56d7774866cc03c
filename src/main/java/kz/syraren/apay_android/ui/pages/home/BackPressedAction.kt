/*
 * Wraps the home page's back-press handling as a no-argument function object that can be handed to
 * any () -> Unit callback, forwarding the captured sheet, field, dialog, activity and scope state
 * to onBackPressed.
 */
package kz.syraren.apay_android.ui.pages.home

import android.app.Activity
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

internal class BackPressedAction(
    private val sheetState: ModalBottomSheetState,
    private val dateExpiredText: MutableState<TextFieldValue>,
    private val cardNumberText: MutableState<TextFieldValue>,
    private val cvvText: MutableState<TextFieldValue>,
    private val showDialogExit: MutableState<Boolean>,
    private val activity: Activity,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    /**
     * The MutableState holders are passed themselves, not their values, so onBackPressed works
     * with whatever they hold at press time.
     */
    override fun invoke() {
        onBackPressed(
            sheetState,
            dateExpiredText,
            cardNumberText,
            cvvText,
            showDialogExit,
            activity,
            coroutineScope
        )
    }
}
