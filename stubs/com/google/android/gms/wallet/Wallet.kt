// Stand-in for Google Pay's wallet (play-services-wallet is not on Maven Central). It is a wallet with nothing to
// pay with: it is ready and gives a token only after a test's own call to readyWithToken.
package com.google.android.gms.wallet

object Wallet {
    private var token: String? = null

    fun readyWithToken(token: String?) {
        this.token = token
    }

    fun isReadyToPay(allowedPaymentMethods: String): Boolean = token != null

    fun loadPaymentData(allowedPaymentMethods: String): String? = token
}
