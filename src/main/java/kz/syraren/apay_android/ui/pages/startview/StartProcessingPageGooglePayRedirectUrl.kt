/*
 * Each call creates a new mutable state for a nullable URL, starting as null.
 */
package kz.syraren.apay_android.ui.pages.startview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object StartProcessingPageGooglePayRedirectUrl : () -> MutableState<String?> {
    override fun invoke() = mutableStateOf<String?>(null)
}
