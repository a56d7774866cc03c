/*
 * Lets a plain () -> Unit callback start the suspending CVV snackbar.
 */
package kz.syraren.apay_android.ui.pages.home

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchCvvInfoSnackbar(
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the caller is not blocked while the snackbar is shown.
        coroutineScope.launch {
            CvvInfoSnackbar(scaffoldState)()
        }
    }
}
