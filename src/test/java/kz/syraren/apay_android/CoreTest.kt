/*
 * Checks the SDK's core logic against the stub server with no page UI in the way: field
 * validation, paying with a new card, fetching the merchant's settings and saved cards, JWT
 * sign-in, deleting and paying with saved cards, network failure and remote logging. Most tests
 * create a payment with newPayment, call one business-logic function and then either read the next
 * started intent through nextStarted or poll a callback flag with waitFor. Server answers come
 * back on other threads, so the flags are only read inside waitFor. DataHolder is shared global
 * state that each test sets up before the call it checks.
 */
package kz.syraren.apay_android

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.MainScope
import kz.syraren.apay_android.data.constant.needFillTheField
import kz.syraren.apay_android.data.constant.wrongCardNumber
import kz.syraren.apay_android.data.constant.wrongCvv
import kz.syraren.apay_android.data.constant.wrongDate
import kz.syraren.apay_android.data.model.BankCard
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.network.loggly.Logger
import kz.syraren.apay_android.network.repository.Repository
import kz.syraren.apay_android.ui.SyraRenActivity
import kz.syraren.apay_android.ui.bl_components.saved_cards.blCheckSavedCardNeedCvv
import kz.syraren.apay_android.ui.bl_components.saved_cards.blDeleteCard
import kz.syraren.apay_android.ui.pages.home.bl.checkValid
import kz.syraren.apay_android.ui.pages.home.bl.startPaymentProcessing
import kz.syraren.apay_android.ui.pages.startview.fetchMerchantsWithNextStep
import kz.syraren.apay_android.ui.pages.test_page.TestPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoreTest : ServerTest() {
    /**
     * Runs checkValid on three states that start at "old", so a null result shows that checkValid
     * cleared the field's error and did not just leave it untouched.
     */
    private fun check(card: String, date: String, cvv: String): List<String?> {
        val errors = List(3) { mutableStateOf<String?>("old") }
        checkValid(card, errors[0], date, errors[1], cvv, errors[2])
        return errors.map { it.value }
    }

    @Test
    fun checkValidMarksEachFieldByItsRule() {
        // The valid case uses a 16-digit number with spaces, a date written as MM/YY and a
        // three-digit CVV.
        assertEquals(listOf(null, null, null), check("5555 5555 5555 4444", "12/99", "123"))
        // A date of one space is expected to count as empty, just like the empty card number and
        // CVV.
        assertEquals(listOf(needFillTheField(), needFillTheField(), needFillTheField()), check("", " ", ""))
        // The number differs from the valid one only in its last digit and is rejected, and 01/20
        // is rejected where 12/99 passes.
        assertEquals(listOf(wrongCardNumber(), wrongDate(), null), check("5555 5555 5555 4445", "01/20", "123"))
        // A month of 13 is a wrong date, and the card number here has no spaces, which shows that
        // spaces are optional.
        assertEquals(wrongDate(), check("5555555555554444", "13/30", "123")[1])
        // A date without the slash is rejected.
        assertEquals(wrongDate(), check("5555555555554444", "1230", "123")[1])
        // A card starting with 34 or 37 takes at least four CVV digits, any other card exactly three
        assertEquals(wrongCvv(), check("340000000000009", "12/99", "123")[2])
        assertNull(check("340000000000009", "12/99", "1234")[2])
        assertNull(check("378282246310005", "12/99", "1234")[2])
        // A four-digit CVV on a card not starting with 34 or 37 is wrong.
        assertEquals(wrongCvv(), check("5555555555554444", "12/99", "1234")[2])
        val errors = List(3) { mutableStateOf<String?>(null) }
        // Besides setting the error states, checkValid returns false when any field fails, here
        // the two-digit CVV.
        assertFalse(checkValid("5555555555554444", errors[0], "12/99", errors[1], "12", errors[2]))
    }

    /**
     * Pays with a new card whose CVV is always 123 and returns the intent of the page that the
     * payment opened. The false flag is the one that saveCard sets to true to ask the server to
     * save the card.
     */
    private fun payNewCard(card: String, date: String = "12/99"): Intent {
        newPayment()
        val isLoading = mutableStateOf(false)
        startPaymentProcessing(start<TestPageActivity>(), isLoading, false, card, date, "123", MainScope())
        // isLoading must already be true when startPaymentProcessing returns, before the server
        // has answered.
        assertTrue(isLoading.value)
        // The next page only shows up once the server's answer arrives, so this waits for it.
        return nextStarted()
    }

    @Test
    fun startPaymentProcessingOpensThePageOfTheServersAnswer() {
        // The stub server decides the outcome by the card and the date: this Mastercard-style
        // number is paid at once.
        assertEquals(SyraRenActivity.SUCCESS, payNewCard("5555 5555 5555 4444").page)
        val secure3d = payNewCard("4111 1111 1111 1111")
        // The 4111 number needs 3-D Secure, so the flow goes to the acquiring page with a URL
        // under the stub server's acquiring/ path.
        assertEquals(SyraRenActivity.ACQUIRING, secure3d.page)
        assertTrue(secure3d.getStringExtra(SyraRenActivity.URL)!!.startsWith(server.url + "acquiring/"))
        val expired = payNewCard("5555 5555 5555 4444", date = "01/20")
        assertEquals(SyraRenActivity.ERROR, expired.page)
        // An expired date reaches the server and comes back as the error page with code 1.
        assertEquals(1, expired.getIntExtra(SyraRenActivity.CODE, 0))
        // A number that fails the server's check comes back with code 5002.
        assertEquals(5002, payNewCard("5555 5555 5555 4445").getIntExtra(SyraRenActivity.CODE, 0))
    }

    /**
     * Holds the four states that fetchMerchantsWithNextStep writes. isLoading starts true, so
     * seeing it false later shows that the fetch finished.
     */
    private class FetchStates {
        val googlePayRedirectUrl = mutableStateOf<String?>(null)
        val savedCards = mutableStateOf(emptyList<BankCard>())
        val selectedCard = mutableStateOf<BankCard?>(null)
        val isLoading = mutableStateOf(true)
    }

    private fun fetch() = FetchStates().apply {
        fetchMerchantsWithNextStep(start<TestPageActivity>(), googlePayRedirectUrl, savedCards, selectedCard, isLoading)
    }

    @Test
    fun fetchMerchantsTakesMissingFlagsFromTheMerchantAndOpensHomeWithoutCards() {
        newPayment()
        DataHolder.renderGooglePay = false
        val states = fetch()
        // With no saved cards, the flow goes on straight to the home page.
        assertEquals(SyraRenActivity.HOME, nextStarted().page)
        assertEquals(false, DataHolder.renderGooglePay)
        assertEquals(true, DataHolder.renderSavedCards)
        assertFalse(DataHolder.hasSavedCards)
        // The web Google Pay URL is filled in even though Google Pay is turned off, and the same
        // value is stored in DataHolder.
        assertTrue(states.googlePayRedirectUrl.value!!.startsWith(server.url + "google-pay/page/"))
        assertEquals(DataHolder.googlePayButtonUrl, states.googlePayRedirectUrl.value)
    }

    @Test
    fun fetchMerchantsSelectsTheFirstSavedCardAndAsksNoButtonForNativeGooglePay() {
        saveCard("5555555555554444")
        saveCard("2221000000000009")
        newPayment()
        DataHolder.renderSavedCards = true
        DataHolder.renderGooglePay = true
        DataHolder.isGooglePayNative = true
        val states = fetch()
        // With saved cards, no page is started and the cards arrive asynchronously, so the test
        // waits for isLoading to turn false.
        waitFor("the saved cards") { !states.isLoading.value }
        assertEquals(2, states.savedCards.value.size)
        assertEquals(states.savedCards.value[0], states.selectedCard.value)
        assertTrue(DataHolder.hasSavedCards)
        // With native Google Pay no web button URL is set.
        assertNull(states.googlePayRedirectUrl.value)
        // The gateway arrives separately and later than the cards, so it needs its own wait.
        waitFor("Google Pay's gateway") { DataHolder.gateway != null }
        assertEquals("test-merchant-gateway", DataHolder.gatewayMerchantId)
    }

    @Test
    fun authJwtStoresThePaymentsTokenAndRefusesAForeignJwt() {
        val jwt = newPayment(amount = 2500)
        // Clearing the token means that a non-null token afterwards can only have come from
        // authJwt.
        DataHolder.token = null
        var signedIn = false
        SyraRenSdk.authJwt(jwt, onSuccess = { signedIn = true }, onError = {})
        waitFor("the sign-in") { signedIn }
        val token = DataHolder.token
        assertNotNull(token)
        var amount: Double? = null
        // The payment info read with the new token carries the amount given to newPayment, which
        // ties the token to that payment.
        Repository.paymentsRepository!!.getPaymentInfo({ amount = it.amount }, {})
        waitFor("the payment's info") { amount != null }
        assertEquals(2500.0, amount!!, 0.0)
        var refused = false
        SyraRenSdk.authJwt("not-issued", onSuccess = {}, onError = { refused = true })
        waitFor("the refusal") { refused }
        // A refused JWT calls onError and leaves the earlier token in place.
        assertEquals(token, DataHolder.token)
    }

    @Test
    fun blDeleteCardRemovesTheSavedCard() {
        saveCard("5555555555554444")
        newPayment()
        var cards: List<BankCard>? = null
        SyraRenSdk.getCards(onSuccess = { cards = it }, onError = {})
        waitFor("the cards") { cards != null }
        var deleted = false
        blDeleteCard(cards!!.single().id!!, onSuccess = { deleted = true }, onError = {})
        waitFor("the deletion") { deleted }
        var noCards = false
        // Once the only card is deleted, getCards ends in onError and not in an empty success.
        SyraRenSdk.getCards(onSuccess = {}, onError = { noCards = true })
        waitFor("no cards") { noCards }
        var failed = false
        // Deleting the same id a second time fails.
        blDeleteCard(cards!!.single().id!!, onSuccess = {}, onError = { failed = true })
        waitFor("the second deletion to fail") { failed }
    }

    @Test
    fun blCheckSavedCardNeedCvvAsksTheCvvByTheFlagsAndPaysWithoutIt() {
        saveCard("5555555555554444")
        newPayment()
        val activity = start<TestPageActivity>()
        var cards: List<BankCard>? = null
        SyraRenSdk.getCards(onSuccess = { cards = it }, onError = {})
        waitFor("the cards") { cards != null }
        var cvvAsked = false
        DataHolder.renderSecurityCvv = true
        // No biometry on this device: the CVV flag decides
        DataHolder.renderSecurityBiometry = true
        // With the CVV flag on, showCvv is called asynchronously, so the test waits for it.
        blCheckSavedCardNeedCvv(activity, cards!![0], isLoading = {}, showCvv = { cvvAsked = true })
        waitFor("the CVV to be asked") { cvvAsked }
        DataHolder.renderSecurityCvv = false
        val loading = mutableListOf<Boolean>()
        // With the CVV flag off, the card is paid without asking. This showCvv would reset
        // cvvAsked, so it staying true proves that the CVV was not asked.
        blCheckSavedCardNeedCvv(activity, cards!![0], isLoading = { loading += it }, showCvv = { cvvAsked = false })
        assertEquals(SyraRenActivity.SUCCESS, nextStarted().page)
        // isLoading is reported once as true and once as false, in that order.
        assertEquals(listOf(true, false), loading)
        assertTrue(cvvAsked)
        // An id the server does not know ends on the error page with code 5006. showCvv is left at
        // its default here.
        blCheckSavedCardNeedCvv(activity, BankCard(id = "unknown"), isLoading = {})
        assertEquals(5006, nextStarted().getIntExtra(SyraRenActivity.CODE, 0))
    }

    @Test
    fun aServerThatDoesNotAnswerEndsInTheErrorCallback() {
        newPayment()
        // Stopping the server before the request makes the connection fail, and that must reach
        // onError rather than hang.
        server.stop()
        var failed = false
        SyraRenSdk.getCards(onSuccess = {}, onError = { failed = true })
        waitFor("the error") { failed }
    }

    @Test
    fun loggerSendsTheMessageWithThePageItCameFrom() {
        // The logger takes the page name from the running SyraRenActivity's PAGE extra.
        start<SyraRenActivity>(Intent().putExtra(SyraRenActivity.PAGE, SyraRenActivity.SUCCESS))
        Logger.log("проверка")
        waitFor("the log server") { server.logs.isNotEmpty() }
        // The log is a JSON object with the page first and then the message, with its non-ASCII
        // text unchanged.
        assertEquals("""{"page":"success","message":"проверка"}""", server.logs.single())
    }
}
