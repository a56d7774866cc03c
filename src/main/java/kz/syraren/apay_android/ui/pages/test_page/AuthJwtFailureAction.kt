/*
 * Error callback given to authJwt; its invoke body is empty.
 */
package kz.syraren.apay_android.ui.pages.test_page

internal object AuthJwtFailureAction : () -> Unit {
    override fun invoke() {

    }
}
