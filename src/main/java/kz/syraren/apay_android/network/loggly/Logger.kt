package kz.syraren.apay_android.network.loggly

import android.util.Log
import com.google.gson.Gson
import kotlin.concurrent.thread
import kz.syraren.apay_android.network.repository.Repository

private const val TAG = "TagSyraRen"
/**
 * Ends with a slash so relative endpoint paths resolve beneath it.
 */
const val LOGGLY_API_URL = "https://logs-01.loggly.com/"

/**
 * Logs under TAG and sends the message, with the page it came from, to the log server off the main thread.
 */
object Logger {
    fun log(message: String) {
        Log.d(TAG, message)
        val repository = Repository.logglyRepository ?: return
        val body = Gson().toJson(mapOf("page" to LoggerHelper.pageName, "message" to message))
        thread { runCatching { repository.log(body) } }
    }
}
