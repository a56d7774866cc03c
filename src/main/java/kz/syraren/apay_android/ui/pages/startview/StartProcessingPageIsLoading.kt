/*
 * Makes a fresh Boolean state on every call, with its value starting as true.
 */
package kz.syraren.apay_android.ui.pages.startview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object StartProcessingPageIsLoading : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(true)
}
