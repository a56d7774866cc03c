/*
 * Log upload endpoint; returning a Call leaves enqueue or execute to the caller, and no
 * Authorization header is added.
 */
package kz.syraren.apay_android.network.api

import kz.syraren.apay_android.network.loggly.LogglyResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface LogglyApi {
    @POST("inputs/{token}/tag/http/")
    fun log(@Path("token") token: String, @Body body: RequestBody): Call<LogglyResponse>
}
