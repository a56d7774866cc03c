/*
 * Turns a tap at any position into clearing focus on the page.
 */
package kz.syraren.apay_android.ui.pages.home

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class FocusClearOnTap(
    private val focusManager: FocusManager
) : (Offset) -> Unit {
    /**
     * The offset is ignored, and clearFocus(true) forces focus off.
     */
    override fun invoke(offset: Offset) {
        focusManager.clearFocus(true)
    }
}
