/*
 * Wraps androidx BiometricPrompt: it checks that the activity is a FragmentActivity and that weak
 * biometrics or a screen lock are set up, then shows a prompt titled by confirmPayment() and
 * routes its outcome to one of the three callbacks.
 */
package kz.syraren.apay_android.data.utils

import android.app.Activity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import kz.syraren.apay_android.data.constant.confirmPayment

/**
 * Asks for the fingerprint, face or screen lock; onNotSecurity runs where the device has none.
 */
class SyraRenBiometric(private val activity: Activity) {
    fun authenticate(onSuccess: () -> Unit, onEroor: () -> Unit, onNotSecurity: () -> Unit) {
        // Allowing DEVICE_CREDENTIAL lets the PIN, pattern or password stand in for biometrics;
        // with it allowed, the prompt takes no negative button.
        val authenticators = BIOMETRIC_WEAK or DEVICE_CREDENTIAL
        val fragmentActivity = activity as? FragmentActivity
        if (fragmentActivity == null ||
            BiometricManager.from(activity).canAuthenticate(authenticators) != BiometricManager.BIOMETRIC_SUCCESS
        ) {
            onNotSecurity()
            return
        }
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
            // Cancelling also lands here; a single unrecognised attempt does not, so the prompt
            // stays open.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = onEroor()
        }
        BiometricPrompt(fragmentActivity, ContextCompat.getMainExecutor(activity), callback).authenticate(
            BiometricPrompt.PromptInfo.Builder().setTitle(confirmPayment()).setAllowedAuthenticators(authenticators).build()
        )
    }
}
