package kz.syraren.apay_android.ui.pages.startview

import android.app.Activity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kz.syraren.apay_android.data.model.BankCard

/** Тело LaunchedEffect: запускает загрузку мерчанта через fetchMerchantsWithNextStep. */
internal fun fetchMerchantsEffect(
    activity: Activity,
    googlePayRedirectUrl: MutableState<String?>,
    savedCards: MutableState<List<BankCard>>,
    selectedCard: MutableState<BankCard?>,
    isLoading: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    this.launch { fetchMerchantsWithNextStep(activity, googlePayRedirectUrl, savedCards, selectedCard, isLoading) }
}
