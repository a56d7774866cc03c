/*
 * Sends one JSON log body through LogglyApi and reports whether the reply had a success status.
 */
package kz.syraren.apay_android.network.loggly

import androidx.annotation.WorkerThread
import java.io.IOException
import kz.syraren.apay_android.network.api.LogglyApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class LogglyRepository(private val loggly: LogglyApi) {

    @WorkerThread
    @Throws(IOException::class)
    fun log(message: String): Boolean {
        // execute() blocks, hence the worker-thread rule; network failures throw IOException.
        val response = loggly.log(
            "YOUR_LOGGLY_TOKEN",
            message.toRequestBody("application/json".toMediaTypeOrNull())
        ).execute()
        return response.isSuccessful
    }
}
