/*
 * Each call returns a new Int mutable state whose value starts at zero.
 */
package kz.syraren.apay_android.ui.pages.startview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object StartProcessingPageSelectedIndex : () -> MutableState<Int> {
    override fun invoke() = mutableStateOf(0)
}
