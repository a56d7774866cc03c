/*
 * Shared ConstraintLayout lambda that pins a composable's bottom edge to its parent's bottom.
 */
package kz.syraren.apay_android.ui.pages.startview

import androidx.constraintlayout.compose.ConstrainScope

internal val constrainToParentBottom: ConstrainScope.() -> Unit = { bottom.linkTo(parent.bottom) }
