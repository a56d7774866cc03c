/*
 * Serializable holder for an optional reply string, null by default.
 */
package kz.syraren.apay_android.network.loggly

import java.io.Serializable

class LogglyResponse(val response: String? = null) : Serializable
