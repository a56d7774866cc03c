package kz.syraren.apay_android.network.loggly

import java.lang.ref.WeakReference

object LoggerHelper {
    fun addObserver(observer: LoggerObserver) {
        // Removing first keeps each observer registered at most once; re-adding moves it to the
        // end.
        removeObserver(observer)
        loggerObserver.add(WeakReference(observer))
    }

    fun removeObserver(observer: LoggerObserver) {
        loggerObserver.iterator()
            .apply {
                while (hasNext()) {
                    // Cleared references return null and never match, so they stay in the list.
                    if (next().get() == observer) {
                        remove()
                    }
                }
            }
    }

    private val loggerObserver = mutableListOf<WeakReference<LoggerObserver>>()

    // Page name of the first registered observer, or empty if none is alive
    val pageName
        get() = loggerObserver.firstOrNull()?.get()?.getPageName().orEmpty()
}
