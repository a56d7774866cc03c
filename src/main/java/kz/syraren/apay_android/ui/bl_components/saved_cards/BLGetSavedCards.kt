/*
 * Loads the saved cards for the account id held in DataHolder and passes the list to the caller,
 * or reports that there are none.
 */
package kz.syraren.apay_android.ui.bl_components.saved_cards

import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.network.repository.Repository

/**
 * Загружает список сохранённых карт по accountId из DataHolder.
 */
fun blGetSavedCards(
    onSuccess: (List<BankCard>) -> Unit,
    onNoCards: () -> Unit
) {
    // There is no error callback, and a null repository means neither callback runs.
    Repository.cardRepository?.getCards(
        accountId = DataHolder.accountId,
        onSuccess = { content -> onSuccess(content) },
        onNoCards = { onNoCards() }
    )
}
