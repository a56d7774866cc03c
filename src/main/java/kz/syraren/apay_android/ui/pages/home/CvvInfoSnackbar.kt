/*
 * Shows the cvvInfo() text in the scaffold's snackbar host.
 */
package kz.syraren.apay_android.ui.pages.home

import androidx.compose.material.ScaffoldState
import kz.syraren.apay_android.data.constant.cvvInfo

internal class CvvInfoSnackbar(
    private val scaffoldState: ScaffoldState
) {
    /**
     * Suspends while showSnackbar runs, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        scaffoldState.snackbarHostState.showSnackbar(
            cvvInfo()
        )
    }
}
