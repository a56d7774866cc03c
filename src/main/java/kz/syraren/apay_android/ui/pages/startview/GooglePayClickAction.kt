package kz.syraren.apay_android.ui.pages.startview

import android.app.Activity
import androidx.compose.runtime.MutableState
import kz.syraren.apay_android.data.utils.openGooglePay

/** onClick кнопки Google Pay: открывает Google Pay по сохранённой ссылке. */
internal fun googlePayClickAction(
    googlePayRedirectUrl: MutableState<String?>,
    activity: Activity,
): () -> Unit = { openGooglePay(googlePayRedirectUrl.value, activity) }
