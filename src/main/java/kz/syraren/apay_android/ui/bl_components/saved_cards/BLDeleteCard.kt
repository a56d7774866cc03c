/*
 * Removes a saved card and passes the outcome to the caller's callbacks.
 */
package kz.syraren.apay_android.ui.bl_components.saved_cards

import kz.syraren.apay_android.network.repository.Repository

/**
 * Удаляет сохранённую карту по cardId.
 */
fun blDeleteCard(
    cardId: String,
    onSuccess: () -> Unit,
    onError: () -> Unit
) {
    // A null repository skips the call, so neither callback fires.
    Repository.cardRepository?.deleteCard(
        cardId,
        onSuccess = { onSuccess() },
        onError = { onError() }
    )
}
