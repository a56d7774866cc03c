/*
 * Semantics block that sets the given ConstraintLayout Measurer as the design info provider, in a
 * form that fits Modifier.semantics.
 */
package kz.syraren.apay_android.ui.pages.startview

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class StartProcessingDesignInfo(private val measurer: Measurer): (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
