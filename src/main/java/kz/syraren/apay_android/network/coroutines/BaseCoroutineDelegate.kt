/*
 * Runs each request flow on the IO dispatcher and hands every response to result or error on the
 * main thread.
 */
package kz.syraren.apay_android.network.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class BaseCoroutineDelegate : BaseCoroutine {
    /**
     * SupervisorJob keeps one failed request from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun <P, T> launch(
        param: P,
        requestFlow: (P) -> Flow<Response<T>>,
        result: (Response<T>) -> Unit,
        error: (Response<*>) -> Unit
    ) {
        scope.launch {
            requestFlow(param).collect { response ->
                withContext(Dispatchers.Main) {
                    // isSuccessful means a 2xx code; the 599 from safeApiFlowCall goes to error.
                    if (response.isSuccessful) result(response) else error(response)
                }
            }
        }
    }
}
