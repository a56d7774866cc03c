// Stand-in for Google Pay's PayButton (play-services-wallet is not on Maven Central): a plain button with a word on it.
package com.google.android.gms.wallet.button

import android.content.Context
import android.widget.Button

class PayButton(context: Context) : Button(context) {
    fun initialize(options: ButtonOptions) {
        text = "Google Pay"
    }
}
