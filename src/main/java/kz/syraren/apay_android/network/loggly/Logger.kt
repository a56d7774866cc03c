package kz.syraren.apay_android.network.loggly

private const val TAG = "TagSyraRen"
/**
 * Ends with a slash so relative endpoint paths resolve beneath it.
 */
const val LOGGLY_API_URL = "https://logs-01.loggly.com/"
