/*
 * Builds the networking on each init: one OkHttp client that adds the bearer token, one Retrofit
 * for the payment server shared by all API-backed repositories, and a separate Retrofit for log
 * upload. Calls made through these nullable fields with ?. do nothing before init.
 */
package kz.syraren.apay_android.network.repository

import kz.syraren.apay_android.data.utils.DataHolder
import kz.syraren.apay_android.network.api.Api
import kz.syraren.apay_android.network.api.GooglePayApi
import kz.syraren.apay_android.network.api.LogglyApi
import kz.syraren.apay_android.network.loggly.LogglyRepository
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The repositories are null until the SDK is set up (SyraRenSdk.init).
 */
object Repository {
    var authRepository: AuthRepository? = null
    var paymentsRepository: PaymentsRepository? = null
    var cardRepository: CardRepository? = null
    var googlePayRepository: GooglePayRepository? = null
    var merchantRepository: MerchantRepository? = null
    var logglyRepository: LogglyRepository? = null

    fun init(baseUrl: String, logUrl: String) {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // Read per request, so a token stored after init applies to later calls; with no
            // token, e.g. before auth, no header is sent.
            DataHolder.token?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build()
        // Retrofit rejects a baseUrl whose path does not end in "/".
        val retrofit = Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val api = retrofit.create(Api::class.java)
        authRepository = AuthRepository(api)
        paymentsRepository = PaymentsRepository(api)
        cardRepository = CardRepository(api)
        googlePayRepository = GooglePayRepository(retrofit.create(GooglePayApi::class.java))
        merchantRepository = MerchantRepository(api)
        // Built without the client, so log requests carry no Authorization header.
        logglyRepository = LogglyRepository(
            Retrofit.Builder().baseUrl(logUrl).addConverterFactory(GsonConverterFactory.create()).build()
                .create(LogglyApi::class.java)
        )
    }
}
