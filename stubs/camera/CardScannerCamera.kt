// Stand-in for the card scanner's camera (a device): it scans no card.
package stubs.camera

import android.app.Activity

object CardScannerCamera {
    fun scan(activity: Activity): String? = null
}
