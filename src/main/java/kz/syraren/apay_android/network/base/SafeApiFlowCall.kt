package kz.syraren.apay_android.network.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * A call that fails without an answer (no network, a bad body) gives an error response instead of throwing.
 */
fun <T> safeApiFlowCall(call: suspend () -> Response<T>): Flow<Response<T>> =
    flow { emit(call()) }.catch { emit(Response.error(599, (it.message ?: it.toString()).toResponseBody())) }
