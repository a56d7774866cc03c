/*
 * Provides the card form's input fields. Card number, expiry and CVV all go through one private
 * InputView, which reduces any edit to digits, caps their count, rebuilds the shown text with a
 * per-field format and reports the bare digits back. The card number and expiry fields use those
 * digits to move focus on to the next field. The card number also picks the pay-system icon from
 * them. SwitchedView is a separate labelled switch for yes-or-no options.
 */
package kz.syraren.apay_android.ui.pages.home.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import kz.syraren.apay_android.data.constant.cardNumber as cardNumberLabel
import kz.syraren.apay_android.data.constant.cvv
import kz.syraren.apay_android.data.constant.dateExpired
import kz.syraren.apay_android.data.utils.card_utils.cardTypeIcon
import kz.syraren.apay_android.ui.resources.ColorsSdk
import kz.syraren.apay_android.ui.resources.LocalFonts
import kz.syraren.apay_android.ui.ui_components.LoadImageSrc

/**
 * A number field: keeps the digits, lays them out with format and moves the cursor to the end. Its error shows
 * below it.
 */
@Composable
private fun InputView(
    label: String,
    text: MutableState<TextFieldValue>,
    error: MutableState<String?>,
    focusRequester: FocusRequester,
    maxDigits: Int,
    modifier: Modifier = Modifier,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    format: (String) -> String = { it },
    onDigits: (String) -> Unit = {},
    trailingIcon: @Composable () -> Unit = {},
) {
    Column(modifier) {
        // Every change, including a plain cursor move, is rebuilt from scratch. Separators shown
        // earlier are stripped, digits past maxDigits are dropped, format is applied and the
        // cursor goes to the end, so an edit in the middle also jumps the cursor to the end. The
        // error is cleared on each change.
        OutlinedTextField(
            value = text.value,
            onValueChange = {
                val digits = it.text.filter { c -> c.isDigit() }.take(maxDigits)
                val formatted = format(digits)
                text.value = TextFieldValue(formatted, TextRange(formatted.length))
                error.value = null
                onDigits(digits)
            },
            label = { Text(label) },
            isError = error.value != null,
            singleLine = true,
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            trailingIcon = trailingIcon,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
        )
        // The error text appears under the field only while error holds a value, and that same
        // value turns on the field's error state.
        error.value?.let { Text(it, color = ColorsSdk.red, style = LocalFonts.current.regular) }
    }
}

/**
 * Shows the pay system's logo of the number typed; the icon opens the card scanner.
 */
@Composable
fun CardNumberView(
    cardNumber: MutableState<TextFieldValue>,
    cardNumberError: MutableState<String?>,
    cardNumberFocusRequester: FocusRequester,
    dateExpiredFocusRequester: FocusRequester,
    cardNumberDone: () -> Unit,
    paySystemIcon: MutableState<Int>,
) {
    // Takes up to 19 digits, grouped by four: 4111222233334444 shows as 4111 2222 3333 4444, and a
    // 17th digit opens a fifth group that holds up to three. An icon value of zero shows the scan
    // mark, which calls cardNumberDone. Focus moves to the date as the 16th digit arrives.
    InputView(
        label = cardNumberLabel(),
        text = cardNumber,
        error = cardNumberError,
        focusRequester = cardNumberFocusRequester,
        maxDigits = 19,
        modifier = Modifier.padding(horizontal = 16.dp),
        format = { it.chunked(4).joinToString(" ") },
        onDigits = {
            paySystemIcon.value = cardTypeIcon(it) ?: 0
            if (it.length == 16) dateExpiredFocusRequester.requestFocus()
        },
        trailingIcon = {
            if (paySystemIcon.value != 0) LoadImageSrc(paySystemIcon.value)
            else Text("▣", modifier = Modifier.clickable(role = Role.Button, onClick = cardNumberDone))
        }
    )
}

@Composable
fun DateExpiredView(
    dateExpiredText: MutableState<TextFieldValue>,
    dateExpiredError: MutableState<String?>,
    dateExpiredFocusRequester: FocusRequester,
    cvvFocusRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    // Takes four digits and adds a slash after the second once there are more than two: 1 stays 1,
    // 123 shows as 12/3, and 1225 shows as 12/25 and then moves focus to the CVV.
    InputView(
        label = dateExpired(),
        text = dateExpiredText,
        error = dateExpiredError,
        focusRequester = dateExpiredFocusRequester,
        maxDigits = 4,
        modifier = modifier,
        format = { if (it.length > 2) it.substring(0, 2) + "/" + it.substring(2) else it },
        onDigits = { if (it.length == 4) cvvFocusRequester.requestFocus() }
    )
}

/**
 * The "?" shows what the CVV is.
 */
@Composable
fun CvvView(
    onClickCallback: () -> Unit,
    cvvInput: MutableState<TextFieldValue>,
    cvvError: MutableState<String?>,
    cvvFocusRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    // Takes up to four digits, shown masked and unformatted, and asks for no further focus move.
    InputView(
        label = cvv(),
        text = cvvInput,
        error = cvvError,
        focusRequester = cvvFocusRequester,
        maxDigits = 4,
        modifier = modifier,
        visualTransformation = PasswordVisualTransformation(),
        trailingIcon = { Text("?", modifier = Modifier.clickable(role = Role.Button, onClick = onClickCallback)) }
    )
}

@Composable
fun SwitchedView(title: String, isChecked: MutableState<Boolean>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = isChecked.value, role = Role.Switch, onValueChange = { isChecked.value = it })
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, modifier = Modifier.weight(1f), style = LocalFonts.current.regular)
        // With onCheckedChange null the switch only displays the state; a tap anywhere on the row
        // goes through toggleable above and flips isChecked.
        Switch(
            checked = isChecked.value,
            onCheckedChange = null,
            colors = SwitchDefaults.colors(checkedThumbColor = ColorsSdk.colorBrand)
        )
    }
}
