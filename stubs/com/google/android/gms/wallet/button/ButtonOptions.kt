// Stand-in for Google Pay's ButtonOptions (play-services-wallet is not on Maven Central): keeps what it is given.
package com.google.android.gms.wallet.button

class ButtonOptions private constructor(
    val buttonTheme: Int,
    val buttonType: Int,
    val cornerRadius: Int,
    val allowedPaymentMethods: String,
) {
    class Builder {
        private var theme = 0
        private var type = 0
        private var radius = 0
        private var methods = ""
        fun setButtonTheme(value: Int) = apply { theme = value }
        fun setButtonType(value: Int) = apply { type = value }
        fun setCornerRadius(value: Int) = apply { radius = value }
        fun setAllowedPaymentMethods(value: String) = apply { methods = value }
        fun build() = ButtonOptions(theme, type, radius, methods)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
