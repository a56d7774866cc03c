/*
 * One activity class shows every page of the payment flow: onCreate reads the PAGE extra and
 * composes the matching page, with the URL and CODE extras feeding the acquiring and error pages.
 * Each instance registers as a logger observer for its lifetime and, when asked, blocks
 * screenshots; openPage starts a new instance per page and finishes the old one.
 */
package kz.syraren.apay_android.ui

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import kz.syraren.apay_android.data.constant.ErrorsCode
import kz.syraren.apay_android.data.constant.initErrorsCodeByCode
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.data.utils.backToApp
import kz.syraren.apay_android.network.loggly.LoggerHelper
import kz.syraren.apay_android.network.loggly.LoggerObserver
import kz.syraren.apay_android.ui.pages.acquiring.AcquiringPage
import kz.syraren.apay_android.ui.pages.error.ErrorPage
import kz.syraren.apay_android.ui.pages.googlepay.nativegp.SyraRenBaseGooglePay
import kz.syraren.apay_android.ui.pages.home.HomePage
import kz.syraren.apay_android.ui.pages.startview.StartProcessingPage
import kz.syraren.apay_android.ui.pages.success.SuccessPage

/**
 * Hosts one page of the payment flow, named by the PAGE extra. A FragmentActivity, so the biometric prompt can show.
 */
class SyraRenActivity : FragmentActivity(), LoggerObserver {
    /**
     * A missing PAGE extra counts as the start page.
     */
    override fun getPageName(): String = intent.getStringExtra(PAGE) ?: START

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before content is shown; FLAG_SECURE blocks screenshots and screen recording of this
        // window.
        if (DataHolder.needDisableScreenShot) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        LoggerHelper.addObserver(this)
        // Created once per activity and shared by the home and start pages.
        val syraRenBaseGooglePay = SyraRenBaseGooglePay(this)
        setContent {
            when (getPageName()) {
                HOME -> HomePage(syraRenBaseGooglePay)
                ACQUIRING -> AcquiringPage(intent.getStringExtra(URL))
                SUCCESS -> SuccessPage()
                // A missing CODE falls back to 1; an unknown one, e.g. 42, also shows error_1.
                ERROR -> ErrorPage(initErrorsCodeByCode(intent.getIntExtra(CODE, ErrorsCode.error_1.code)))
                else -> StartProcessingPage(syraRenBaseGooglePay, { backToApp() })
            }
        }
    }

    override fun onDestroy() {
        // Paired with addObserver in onCreate.
        LoggerHelper.removeObserver(this)
        super.onDestroy()
    }

    companion object {
        const val PAGE = "page"
        const val URL = "url"
        const val CODE = "code"
        const val START = "start"
        const val HOME = "home"
        const val ACQUIRING = "acquiring"
        const val SUCCESS = "success"
        const val ERROR = "error"
    }
}
