/*
 * Drives the SDK's pages through their Compose UI and WebViews against the stub server: the start
 * page with saved cards, the CVV sheet, the new-card form, 3-D Secure confirmation, the success,
 * error and exit screens, and both Google Pay paths. Pages are opened either directly with a PAGE
 * extra through page, or by following the flow with openedPage, which also checks the page name.
 * Compose nodes are found by their visible text, so the button labels depend on the amount
 * formatting, for example 1500 shown as "Оплатить 1 500 ₸". Where several nodes share a text, the
 * index picks the page's node before the CVV sheet's.
 */
package kz.syraren.apay_android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.button.PayButton
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.MainScope
import kz.syraren.apay_android.data.constant.ErrorsCode
import kz.syraren.apay_android.data.constant.dropPayment
import kz.syraren.apay_android.data.constant.goToMarker
import kz.syraren.apay_android.data.constant.needFillTheField
import kz.syraren.apay_android.data.constant.wrongCardNumber
import kz.syraren.apay_android.data.constant.wrongCvv
import kz.syraren.apay_android.data.constant.yes
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.ui.SyraRenActivity
import kz.syraren.apay_android.ui.pages.home.bl.startPaymentProcessing
import kz.syraren.apay_android.ui.pages.test_page.TestPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagesTest : ServerTest() {
    /**
     * Opens SyraRenActivity on the named page. configure adds any further extras, such as the
     * error code.
     */
    private fun page(name: String, configure: Intent.() -> Unit = {}) =
        start<SyraRenActivity>(Intent().putExtra(SyraRenActivity.PAGE, name).apply(configure))

    /**
     * Polls until at least one node shows the text.
     */
    private fun waitForText(text: String) =
        waitFor(text) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Saves two cards and opens the start page with only saved cards shown. Seeing the second
     * card's last four digits means that the card list has loaded.
     */
    private fun startPageWithCards(amount: Int): SyraRenActivity {
        saveCard("5555555555554444")
        saveCard("2221000000000009")
        newPayment(amount)
        DataHolder.renderSavedCards = true
        DataHolder.renderGooglePay = false
        return page(SyraRenActivity.START).also { waitForText("•• 0009") }
    }

    @Test
    fun startPagePaysWithTheChosenSavedCard() {
        startPageWithCards(1500)
        // The hidden CVV sheet shows the selected card and the same pay button: the page's come first
        compose.onAllNodesWithText("•• 4444")[0].assertExists()
        compose.onNodeWithText("•• 0009").performClick()
        // After the second card is chosen, it shows both in the list and in the CVV sheet.
        compose.onAllNodesWithText("•• 0009").assertCountEquals(2)
        compose.onAllNodesWithText("Оплатить 1 500 ₸")[0].performClick()
        assertEquals(SyraRenActivity.SUCCESS, nextStarted().page)
    }

    @Test
    fun startPageAsksTheCvvWhenTheServerWantsItAndRefusesAShortOne() {
        startPageWithCards(6000)
        compose.onAllNodesWithText("Оплатить 6 000 ₸")[0].performClick()
        waitFor("the CVV sheet") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // Two digits are typed first so that the sheet's own button, at index 1, has to refuse
        // them.
        compose.onNode(hasSetTextAction()).performTextInput("12")
        compose.onAllNodesWithText("Оплатить 6 000 ₸")[1].performClick()
        compose.onNodeWithText(wrongCvv()).assertExists()
        // The typed text is appended, so the CVV becomes 123.
        compose.onNode(hasSetTextAction()).performTextInput("3")
        compose.onAllNodesWithText("Оплатить 6 000 ₸")[1].performClick()
        assertEquals(SyraRenActivity.SUCCESS, nextStarted().page)
    }

    @Test
    fun newCardFormShowsEachFieldsErrorThenPays() {
        newPayment()
        DataHolder.renderGooglePay = false
        DataHolder.renderSavedCards = true
        page(SyraRenActivity.HOME)
        compose.onNodeWithText("Оплатить", substring = true).performClick()
        // Pressing pay on the empty form marks all three fields.
        assertEquals(3, compose.onAllNodesWithText(needFillTheField()).fetchSemanticsNodes().size)
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("5555555555554445")
        // The date is typed without a slash and is still accepted, because only the card-number
        // error appears afterwards.
        fields[1].performTextInput("1299")
        fields[2].performTextInput("123")
        compose.onNodeWithText("Оплатить", substring = true).performClick()
        compose.onNodeWithText(wrongCardNumber()).assertExists()
        // Replacement clears the wrong number where typing would append to it.
        fields[0].performTextReplacement("5555555555554444")
        compose.onNodeWithText("Оплатить", substring = true).performClick()
        assertEquals(SyraRenActivity.SUCCESS, nextStarted().page)
    }

    /**
     * A request for a top-level GET redirect with no user gesture and no headers, as the WebView
     * would report the server's redirect.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Opens the acquiring page of a Visa payment and answers its form as its WebView would, with the code it shows. */
    private fun confirm3dSecure(rightCode: Boolean) {
        newPayment()
        // The Visa number sends the payment to 3-D Secure, which opens the acquiring page.
        startPaymentProcessing(start<TestPageActivity>(), mutableStateOf(false), false, "4111111111111111", "12/99", "123", MainScope())
        val acquiring = openedPage(SyraRenActivity.ACQUIRING)
        val webView = acquiring.findView<WebView>()!!
        // The WebView's last loaded URL is the acquiring form, which the test fetches itself.
        val url = shadowOf(webView).lastLoadedUrl
        // Takes the digits inside the element whose id is code from the form's HTML.
        val code = Regex("""id="code">(\d+)<""").find(URL(url).readText())!!.groupValues[1]
        val post = (URL(url).openConnection() as HttpURLConnection).apply {
            // Redirects are turned off so that the 302's Location can be handed to the WebView
            // client by hand.
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            // A wrong code is sent as 0.
            outputStream.use { it.write("code=${if (rightCode) code else "0"}".toByteArray()) }
        }
        assertEquals(302, post.responseCode)
        // The client must handle the redirect itself, which it signals by returning true, and
        // start the next page.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(post.getHeaderField("Location"))))
    }

    @Test
    fun acquiringClientGoesOnToSuccessOrToTheErrorPage() {
        confirm3dSecure(rightCode = true)
        assertEquals(SyraRenActivity.SUCCESS, nextStarted().page)
        confirm3dSecure(rightCode = false)
        val error = nextStarted()
        assertEquals(SyraRenActivity.ERROR, error.page)
        // A refused code ends on the error page with error_1's code.
        assertEquals(ErrorsCode.error_1.code, error.getIntExtra(SyraRenActivity.CODE, 0))
    }

    @Test
    fun successPageAndExitDialogReturnToTheApp() {
        val success = page(SyraRenActivity.SUCCESS)
        compose.onNodeWithText(goToMarker()).performClick()
        assertTrue(success.isFinishing)
        // Finishing from the success page returns RESULT_OK to the app.
        assertEquals(Activity.RESULT_OK, shadowOf(success).resultCode)
        val acquiring = page(SyraRenActivity.ACQUIRING)
        // Going back on the acquiring page opens the dialog that asks whether to drop the payment.
        acquiring.onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText(dropPayment()).assertExists()
        compose.onNodeWithText(yes()).performClick()
        assertTrue(acquiring.isFinishing)
        // Confirming finishes the page with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(acquiring).resultCode)
    }

    @Test
    fun errorPageShowsTheMessageOfTheCode() {
        val error = page(SyraRenActivity.ERROR) { putExtra(SyraRenActivity.CODE, 5002) }
        // The error page looks up its text by the CODE extra in ErrorsCode.
        compose.onNodeWithText(ErrorsCode.error_5002.message).assertExists()
        compose.onNodeWithText(goToMarker()).performClick()
        assertTrue(error.isFinishing)
    }

    @Test
    fun googlePayWebFlowOpensTheServersPage() {
        newPayment()
        DataHolder.renderGooglePay = true
        DataHolder.renderSavedCards = false
        // available = false takes the web Google Pay path: the flow goes through the start and
        // home pages.
        SyraRenSdk.standardFlow(start<TestPageActivity>(), available = false)
        openedPage(SyraRenActivity.START)
        openedPage(SyraRenActivity.HOME)
        // The Google Pay button is found by its content description, which is its drawable's id as
        // a string.
        compose.onNodeWithContentDescription(R.drawable.g_pay.toString()).performClick()
        val acquiring = openedPage(SyraRenActivity.ACQUIRING)
        // The acquiring page opens the same web URL that the merchant fetch stored.
        assertEquals(DataHolder.googlePayButtonUrl, shadowOf(acquiring.findView<WebView>()!!).lastLoadedUrl)
        assertTrue(DataHolder.googlePayButtonUrl!!.startsWith(server.url + "google-pay/page/"))
    }

    @Test
    fun nativeGooglePayPaysWithTheWalletsToken() {
        // The stub Wallet is ready only while a token is set. The finally block clears it, so
        // other tests see a wallet that is not ready.
        Wallet.readyWithToken("wallet-token")
        try {
            newPayment()
            DataHolder.renderGooglePay = true
            DataHolder.isGooglePayNative = true
            var gateway = false
            // The gateway is fetched before the page opens, so the native button can be enabled.
            SyraRenSdk.getGooglePayMerchantIdAndGateway(success = { gateway = true }, failure = {})
            waitFor("the gateway") { gateway }
            val button = page(SyraRenActivity.HOME).findView<PayButton>()!!
            assertTrue(button.isEnabled)
            button.performClick()
            assertEquals(SyraRenActivity.SUCCESS, nextStarted().page)
        } finally {
            Wallet.readyWithToken(null)
        }
    }
}
