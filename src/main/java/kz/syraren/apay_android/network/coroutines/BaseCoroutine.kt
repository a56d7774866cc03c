package kz.syraren.apay_android.network.coroutines

import kotlinx.coroutines.flow.Flow
import kz.syraren.apay_android.network.base.safeApiFlowCall
import retrofit2.Response

interface BaseCoroutine {
    /**
     * Runs the request off the main thread; result or error is called on the main thread.
     */
    fun <P, T> launch(
        param: P,
        requestFlow: (P) -> Flow<Response<T>>,
        result: (Response<T>) -> Unit,
        error: (Response<*>) -> Unit
    )
}

/**
 * A successful answer without a body counts as an error.
 */
fun <T> BaseCoroutine.request(call: suspend () -> Response<T>, onSuccess: (T) -> Unit, onError: (Response<*>) -> Unit) =
    launch(Unit, { safeApiFlowCall(call) }, { response -> response.body()?.let(onSuccess) ?: onError(response) }, onError)
