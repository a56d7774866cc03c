/*
 * Runs two auth calls through the launch helper delegated to BaseCoroutineDelegate, each wrapped
 * in safeApiFlowCall. On success, each call stores the access token in DataHolder before passing
 * the body to the caller.
 */
package kz.syraren.apay_android.network.repository

import kz.syraren.apay_android.data.model.AuthRequest
import kz.syraren.apay_android.data.model.AuthResponse
import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.network.api.Api
import kz.syraren.apay_android.network.base.safeApiFlowCall
import kz.syraren.apay_android.network.coroutines.BaseCoroutine
import kz.syraren.apay_android.network.coroutines.BaseCoroutineDelegate

class AuthRepository(internal val api: Api) : BaseCoroutine by BaseCoroutineDelegate() {

    fun auth(
        param: AuthRequest,
        result: (AuthResponse) -> Unit,
        error: (retrofit2.Response<*>) -> Unit
    ) {
        launch(
            param,
            requestFlow = { safeApiFlowCall { api.auth(param) } },
            result = {
                it.body()?.let { body ->
                    DataHolder.token = body.accessToken
                    // The token is saved before the callback runs, so code in result already sees
                    // it; a null body throws IllegalStateException through kotlin.error instead.
                    result(body)
                } ?: kotlin.error(Unit)
            },
            error = error
        )
    }

    fun updateAuth(
        paymentId: String,
        result: (AuthResponse) -> Unit,
        error: (retrofit2.Response<*>) -> Unit
    ) {
        // Same flow as auth, but keyed by paymentId rather than a request object.
        launch(
            paymentId,
            requestFlow = { safeApiFlowCall { api.updateAuth(paymentId) } },
            result = {
                it.body()?.let { body ->
                    DataHolder.token = body.accessToken
                    result(body)
                } ?: kotlin.error(Unit)
            },
            error = error
        )
    }
}
