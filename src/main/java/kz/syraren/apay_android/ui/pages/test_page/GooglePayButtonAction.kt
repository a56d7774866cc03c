/*
 * Click handler for the Google Pay test button. With a non-empty token field it initialises the
 * SDK and opens TestGooglePayExternalActivity, passing the token text along.
 */
package kz.syraren.apay_android.ui.pages.test_page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class GooglePayButtonAction(
    private val tokenText: MutableState<TextFieldValue>,
    private val context: Context,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        // Empty text only shows a long toast, so neither testInitSdk nor the activity start runs.
        if (tokenText.value.text.isEmpty()) {
            Toast.makeText(context, "Добавьте JWT в поле ввода", Toast.LENGTH_LONG).show()
        } else {
            testInitSdk(context = activity)
            activity.startActivity(
                Intent(
                    activity,
                    TestGooglePayExternalActivity::class.java
                ).apply {
                    // The token travels under the "jwt" extra key.
                    putExtra("jwt", tokenText.value.text)
                })
        }
    }
}
