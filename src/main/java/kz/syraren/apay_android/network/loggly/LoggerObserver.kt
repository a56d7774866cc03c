package kz.syraren.apay_android.network.loggly

/**
 * LoggerHelper holds implementations weakly; the first live one's page name becomes pageName.
 */
interface LoggerObserver {
    fun getPageName(): String
}
