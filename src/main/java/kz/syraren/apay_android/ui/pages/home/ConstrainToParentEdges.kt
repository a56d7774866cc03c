/*
 * Anchors a constrained item to the bottom, start and end of its parent, leaving its top unlinked.
 */
package kz.syraren.apay_android.ui.pages.home

import androidx.constraintlayout.compose.ConstrainScope

/**
 * As a stateless object it can be shared by every layout that needs the same constraints.
 */
internal object ConstrainToParentEdges : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
