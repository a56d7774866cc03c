/*
 * Semantics lambda that sets the given ConstraintLayout Measurer as designInfoProvider on whatever
 * semantics receiver it is applied to.
 */
package kz.syraren.apay_android.ui.pages.test_page

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutSemanticsAction(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
