/*
 * Saved-card calls: listing and deleting go through request on the repository's own scope, while
 * the bank lookup runs in a scope the caller passes.
 */
package kz.syraren.apay_android.network.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.network.api.Api
import kz.syraren.apay_android.network.base.safeApiFlowCall
import kz.syraren.apay_android.network.coroutines.BaseCoroutine
import kz.syraren.apay_android.network.coroutines.BaseCoroutineDelegate
import kz.syraren.apay_android.network.coroutines.request

class CardRepository(private val api: Api) : BaseCoroutine by BaseCoroutineDelegate() {

    /**
     * An empty list and a failed request both end in onNoCards.
     */
    fun getCards(accountId: String?, onSuccess: (List<BankCard>) -> Unit, onNoCards: () -> Unit) =
        request({ api.getCards(accountId) }, { if (it.isEmpty()) onNoCards() else onSuccess(it) }, { onNoCards() })

    /**
     * onSuccess runs only for a 2xx answer with a non-null body, per request.
     */
    fun deleteCard(cardId: String, onSuccess: () -> Unit, onError: () -> Unit) =
        request({ api.deleteCard(cardId) }, { onSuccess() }, { onError() })

    /**
     * Looks up the card's bank, then goes on whatever the answer.
     */
    fun getCardsBank(coroutineScope: CoroutineScope, cardPan: String, onAfterAction: () -> Unit) {
        // Cancelled with the caller's scope; onAfterAction runs on that scope's dispatcher, not
        // switched to the main thread.
        coroutineScope.launch {
            // safeApiFlowCall emits one response, real or 599, so onAfterAction runs once and the
            // answer is discarded.
            safeApiFlowCall { api.getCardsBank(cardPan) }.collect { onAfterAction() }
        }
    }
}
