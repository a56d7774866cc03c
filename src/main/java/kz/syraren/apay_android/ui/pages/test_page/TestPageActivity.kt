/*
 * Lays out the test launcher: a JWT field, seven on-off switches and three buttons, with a
 * progress overlay on top while loading is set. Every value lives in remembered Compose state
 * inside setContent. The buttons pass these state holders themselves to their action objects.
 */
package kz.syraren.apay_android.ui.pages.test_page

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kz.syraren.apay_android.ui.pages.home.presentation.SwitchedView
import kz.syraren.apay_android.ui.ui_components.ProgressBarView

/**
 * The launcher: a JWT field, the payment's switches and a button for each way into the SDK.
 */
class TestPageActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val tokenText = remember { mutableStateOf(TextFieldValue("")) }
            // There are seven switches. The first five are unpacked by position and the last two
            // are taken by index, so the list order binds each switch to its meaning.
            val switches = remember { List(7) { mutableStateOf(false) } }
            val (renderSecurityCvv, renderSecurityBiometry, renderSavedCards, renderGooglePay, nativeGooglePay) = switches
            val needDisableScreenShot = switches[5]
            val autoCharge = switches[6]
            val isLoading = remember { mutableStateOf(false) }
            Box {
                Column(Modifier.padding(16.dp)) {
                    OutlinedTextField(
                        value = tokenText.value,
                        onValueChange = { tokenText.value = it },
                        label = { Text("JWT") },
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Titles pair with switches by position through zip, so a title added or moved
                    // here must match the unpacking order above.
                    listOf(
                        "Безопасность: CVV", "Безопасность: биометрия", "Сохранённые карты", "Показать Google Pay",
                        "Нативный Google Pay", "Запрет скриншотов", "Автосписание"
                    ).zip(switches).forEach { (title, state) -> SwitchedView(title, state) }
                    // The activity is passed twice, once for each of two parameters of the action.
                    TestButton("Auth JWT", AuthJwtButtonAction(
                        renderSecurityCvv, renderSecurityBiometry, renderSavedCards, renderGooglePay, tokenText,
                        this@TestPageActivity, this@TestPageActivity, nativeGooglePay
                    ))
                    TestButton("Standard flow (пароль)", StandardFlowPasswordAction(
                        renderSecurityCvv, renderSecurityBiometry, renderSavedCards, renderGooglePay,
                        this@TestPageActivity, needDisableScreenShot, autoCharge, isLoading, tokenText
                    ))
                    TestButton("Google Pay", GooglePayButtonAction(tokenText, this@TestPageActivity, this@TestPageActivity))
                }
                // Because it is drawn after the column inside the Box, the overlay sits on top of
                // it.
                if (isLoading.value) ProgressBarView()
            }
        }
    }
}

@androidx.compose.runtime.Composable
private fun TestButton(title: String, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) { Text(title) }
}
