/*
 * Decides how a saved-card payment proceeds. It asks the payments repository whether this card
 * needs a CVV and then either shows the CVV prompt, runs the authentication returned by initAuth,
 * or pays at once through blProcessSavedCard. The order of checks is: the server's requestCvv
 * answer first, then the DataHolder biometry flag, then the DataHolder CVV flag. A request failure
 * clears loading and goes to the caller's handler or the error page.
 */
package kz.syraren.apay_android.ui.bl_components.saved_cards

import android.app.Activity
import android.widget.Toast
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import kz.syraren.apay_android.data.constant.ErrorsCode
import kz.syraren.apay_android.data.constant.cvvInfo
import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.data.utils.openErrorPageWithCondition
import kz.syraren.apay_android.network.repository.Repository
import kz.syraren.apay_android.ui.pages.startview.start_processing_ext.EnterCvvBottomSheet
import kz.syraren.apay_android.ui.ui_components.initAuth
import kz.syraren.apay_android.ui.ui_components.showAsBottomSheet

/**
 * Проверяет, нужен ли CVV для оплаты сохранённой картой.
 * Если нужен — вызывает showCvv (по умолчанию показывает EnterCvvBottomSheet),
 * иначе проводит оплату через blProcessSavedCard.
 */
fun blCheckSavedCardNeedCvv(
    activity: Activity,
    selectedCard: BankCard,
    isLoading: (Boolean) -> Unit,
    onError: (() -> Unit)? = null,
    showCvv: () -> Unit = {
        activity.showAsBottomSheet(
            content = {
                val focusManager = LocalFocusManager.current
                val cvvFocusRequester = FocusRequester()
                EnterCvvBottomSheet(
                    actionClose = {
                        focusManager.clearFocus()
                        it()
                    },
                    showCvvInfo = { Toast.makeText(activity, cvvInfo(), Toast.LENGTH_SHORT).show() },
                    cardMasked = selectedCard.maskedPanClearedWithPoint,
                    cardId = selectedCard.id,
                    isLoading = isLoading,
                    cvvFocusRequester = cvvFocusRequester
                )
            }
        )
    }
) {
    // The card id must be non-null, or !! throws. If paymentsRepository is null, the safe call
    // skips the request and no callback runs.
    Repository.paymentsRepository?.paymentGetCvv(
        cardId = selectedCard.id!!,
        onSuccess = {
            if (it.requestCvv) {
                // The server's answer overrides both DataHolder flags.
                showCvv()
            } else {
                if (DataHolder.isRenderSecurityBiometry) {
                    // If authentication fails for lack of device security, the code falls back to
                    // the same CVV-flag check as the non-biometry branch.
                    initAuth(
                        activity,
                        onSuccess = {
                            isLoading(true)
                            blProcessSavedCard(selectedCard.id, null, isLoading, activity)
                        },
                        onNotSecurity = {
                            if (DataHolder.isRenderSecurityCvv) {
                                showCvv()
                            } else {
                                isLoading(true)
                                // The second argument is null because no CVV was entered on this
                                // path.
                                blProcessSavedCard(selectedCard.id, null, isLoading, activity)
                            }
                        }
                    )
                } else {
                    // Example: requestCvv false, biometry off and CVV flag on leads to the prompt
                    // being shown.
                    if (DataHolder.isRenderSecurityCvv) {
                        showCvv()
                    } else {
                        isLoading(true)
                        blProcessSavedCard(selectedCard.id, null, isLoading, activity)
                    }
                }
            }
        },
        onError = {
            isLoading(false)
            onError?.invoke() ?: openErrorPageWithCondition(ErrorsCode.error_5006.code, activity)
        }
    )
}
