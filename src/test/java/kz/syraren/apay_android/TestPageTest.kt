/*
 * Drives the SDK's test page and its two external test activities against the stub server. On the
 * test page, a JWT is typed into or read from its one text field, and its buttons start the
 * standard flow or the other activities. The Google Pay and cards activities are started with the
 * intent the page produced, or with a "jwt" extra. Their results are checked through DataHolder,
 * the activities' own states and the intents they start.
 */
package kz.syraren.apay_android

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import com.google.android.gms.wallet.button.PayButton
import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.ui.SyraRenActivity
import kz.syraren.apay_android.ui.pages.test_page.TestCardsExternalActivity
import kz.syraren.apay_android.ui.pages.test_page.TestGooglePayExternalActivity
import kz.syraren.apay_android.ui.pages.test_page.TestPageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TestPageTest : ServerTest() {
    @Test
    fun authJwtAsksForAJwtThenOpensTheStandardFlow() {
        start<TestPageActivity>()
        // With the field still empty, the button only shows a toast.
        compose.onNodeWithText("Auth JWT").performClick()
        assertEquals("Добавьте JWT в поле ввода", ShadowToast.getTextOfLatestToast())
        val jwt = newPayment()
        // The token is cleared so that the button has to sign in with the typed JWT.
        DataHolder.token = null
        // Turns on the saved-cards option, which then appears as renderSavedCards true. Google Pay
        // stays off.
        compose.onNodeWithText("Сохранённые карты").performClick()
        compose.onNode(hasSetTextAction()).performTextInput(jwt)
        compose.onNodeWithText("Auth JWT").performClick()
        assertEquals(SyraRenActivity.START, nextStarted().page)
        assertEquals(true, DataHolder.renderSavedCards)
        assertEquals(false, DataHolder.renderGooglePay)
    }

    @Test
    fun passwordFlowPutsThePaymentsJwtInTheFieldAndStartsTheFlow() {
        start<TestPageActivity>()
        compose.onNodeWithText("Standard flow (пароль)").performClick()
        assertEquals(SyraRenActivity.START, nextStarted().page)
        // Reads the JWT that the password flow put into the text field.
        val jwt = compose.onNode(hasSetTextAction()).fetchSemanticsNode().config[SemanticsProperties.EditableText].text
        DataHolder.token = null
        var signedIn = false
        // Signing in with it proves that the field holds a JWT the server issued.
        SyraRenSdk.authJwt(jwt, onSuccess = { signedIn = true }, onError = {})
        waitFor("the JWT to sign in") { signedIn }
    }

    @Test
    fun googlePayOpensItsActivityWithTheJwtWhichFetchesTheGateway() {
        start<TestPageActivity>()
        val jwt = newPayment()
        compose.onNode(hasSetTextAction()).performTextInput(jwt)
        compose.onNodeWithText("Google Pay").performClick()
        val intent = nextStarted()
        assertEquals(TestGooglePayExternalActivity::class.java.name, intent.component!!.className)
        // The typed JWT is passed on in the "jwt" extra.
        assertEquals(jwt, intent.getStringExtra("jwt"))
        // The test starts the activity itself from the recorded intent.
        val activity = start<TestGooglePayExternalActivity>(intent)
        waitFor("the gateway") { DataHolder.gateway != null }
        assertEquals("test-merchant-gateway", DataHolder.gatewayMerchantId)
        // The activity shows a PayButton labelled Google Pay once it has the gateway.
        assertEquals("Google Pay", activity.findView<PayButton>()!!.text)
    }

    @Test
    fun testCardsActivityListsTheCardsPaysOneAndReloads() {
        saveCard("5555555555554444")
        val activity = start<TestCardsExternalActivity>()
        // The activity's isLoading turns false once the cards are loaded.
        waitFor("the cards") { !activity.isLoading.value }
        assertEquals(listOf("•• 4444"), activity.cards.value.map { it.maskedPanClearedWithPoint })
        // The first clickable node is the saved card, and clicking it pays with that card.
        compose.onAllNodes(hasClickAction())[0].performClick()
        assertEquals(SyraRenActivity.SUCCESS, nextStarted().page)
        saveCard("2221000000000009")
        // After a second card is saved, the second clickable node reloads the list, which then
        // holds both cards.
        compose.onAllNodes(hasClickAction())[1].performClick()
        waitFor("the reload") { activity.cards.value.size == 2 }
    }

    @Test
    fun theTestActivitiesStopLoadingWhenTheirJwtIsRefused() {
        // A JWT the server never issued has to end the loading state instead of leaving it on.
        val cards = start<TestCardsExternalActivity>(Intent().putExtra("jwt", "not-issued"))
        waitFor("the cards page to stop loading") { !cards.isLoading.value }
        cards.finish()
        start<TestGooglePayExternalActivity>(Intent().putExtra("jwt", "not-issued"))
        // The Google Pay activity shows an indeterminate progress indicator while loading, and the
        // test waits for it to disappear.
        waitFor("the spinner to go") {
            compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
        }
    }
}
