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
                    // Cleared references go too, so only live observers stay in the list.
                    if (next().get().let { it == null || it == observer }) {
                        remove()
                    }
                }
            }
    }

    private val loggerObserver = mutableListOf<WeakReference<LoggerObserver>>()

    // Page name of the first registered observer that is still alive, or empty if none is
    val pageName
        get() = loggerObserver.firstNotNullOfOrNull { it.get() }?.getPageName().orEmpty()
}
