/*
 * Gives each test its own stub server and the SDK set up against it as the test page does: system
 * properties point both the API and the log server at it, DataHolder's global flags are reset and
 * the SDK is initialised. It also provides the helpers the tests share. waitFor polls a condition
 * while advancing the Compose clock and the main looper. newPayment and saveCard create payments
 * and saved cards on the server. nextStarted and openedPage follow the intents that the code
 * starts. start and findView create activities and find views inside them. Every activity built
 * here is tracked in activities and torn down after the test, or earlier once it is finishing.
 */
package kz.syraren.apay_android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.ui.SyraRenActivity
import kz.syraren.apay_android.ui.pages.home.bl.startPaymentProcessing
import kz.syraren.apay_android.ui.pages.test_page.TestPageActivity
import kz.syraren.apay_android.ui.pages.test_page.onStandardFlowPassword
import kotlinx.coroutines.MainScope
import kz.syraren.apay_android.ui.pages.test_page.testInitSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer

/**
 * Each test runs the SDK against its own stub server, set up as the test page does it.
 */
abstract class ServerTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer().start()
        System.setProperty("apay.server", server.url)
        System.setProperty("apay.log.server", server.url)
        System.setProperty("apay.test.amount", "1500")
        // DataHolder outlives a single test, so every flag is reset. The null flags are then
        // filled in from the merchant's settings.
        DataHolder.token = null
        DataHolder.renderGooglePay = null
        DataHolder.renderSavedCards = null
        DataHolder.renderSecurityCvv = null
        DataHolder.renderSecurityBiometry = null
        DataHolder.isGooglePayNative = false
        DataHolder.hasSavedCards = false
        DataHolder.googlePayButtonUrl = null
        testInitSdk(ApplicationProvider.getApplicationContext())
        // Drains any intents already recorded, so that nextStarted only sees the ones the test
        // causes.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
    }

    val activities = mutableListOf<ActivityController<*>>()

    @After
    fun stopServer() {
        // One activity failing to tear down must not stop the others or leave the server running.
        activities.forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }

    /**
     * Fails after 10 seconds of real time. Each round sleeps 10 ms so the network threads can
     * progress, advances the Compose clock by 16 ms and runs the main looper's pending tasks, so
     * callbacks posted to the main thread get to change the condition.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            compose.mainClock.advanceTimeBy(16)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A new payment of the test merchant, signed in; returns its JWT. */
    fun newPayment(amount: Int = 1500): String {
        // The amount property is set before the payment is made. startServer puts it back to 1500
        // for the next test.
        System.setProperty("apay.test.amount", amount.toString())
        var jwt: String? = null
        // The JWT arrives through paymentSecret once the server has created the payment.
        onStandardFlowPassword(isLoading = mutableStateOf(false), paymentSecret = { jwt = it })
        waitFor("a payment") { jwt != null }
        return jwt!!
    }

    /** Saves a card on the test account: a paid payment that asked to save it. */
    fun saveCard(pan: String) {
        newPayment()
        val activity = start<TestPageActivity>()
        // The true flag asks the server to save the card, and the payment uses the 12/99 date and
        // the 123 CVV that the stub accepts.
        startPaymentProcessing(activity, mutableStateOf(false), true, pan, "12/99", "123", MainScope())
        // Finished, so that the next nextStarted call destroys it.
        activity.finish()
        assertEquals(SyraRenActivity.SUCCESS, nextStarted().page)
    }

    val Intent.page get() = getStringExtra(SyraRenActivity.PAGE)

    /**
     * Robolectric only records started intents and does not launch them. This waits for the next
     * one and returns it, and the caller decides whether to open it.
     */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        waitFor("an activity to start") {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        // As on a device, finished activities go
        activities.filter { it.get().isFinishing }.forEach {
            it.pause().stop().destroy()
            activities.remove(it)
        }
        return intent!!
    }

    /** Checks that the flow went on to this page, and opens it. */
    fun openedPage(page: String): SyraRenActivity {
        val intent = nextStarted()
        assertEquals(page, intent.getStringExtra(SyraRenActivity.PAGE))
        // Builds the page from the recorded intent and tracks it for teardown.
        return Robolectric.buildActivity(SyraRenActivity::class.java, intent).also { activities += it }.setup().get()
    }

    /**
     * Searches depth first and returns the first view of the given type, or null.
     */
    fun <V : View> find(type: Class<V>, view: View): V? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(type, group.getChildAt(it)) } }

    inline fun <reified V : View> Activity.findView(): V? = find(V::class.java, window.decorView)

    /**
     * Points the intent at the activity's class, so callers may pass an intent without a
     * component. setup runs the activity up to resumed.
     */
    inline fun <reified A : Activity> start(intent: Intent = Intent()): A =
        Robolectric.buildActivity(A::class.java, intent.setClass(RuntimeEnvironment.getApplication(), A::class.java))
            .also { activities += it }.setup().get()
}
