/*
 * Text helpers for amounts and card numbers, plus a debug outline modifier.
 */
package kz.syraren.apay_android.data.utils

import androidx.compose.foundation.border
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * "1 500,50 ₸"
 */
fun getMoneyFormatted(amount: Double?): String {
    val symbols = DecimalFormatSymbols().apply { groupingSeparator = ' '; decimalSeparator = ',' }
    // E.g. 1234567.891 gives "1 234 567,89 ₸"; null formats as "0 ₸".
    return DecimalFormat("#,##0.##", symbols).format(amount ?: 0.0) + " ₸"
}

/**
 * Keeps digits only: "4400 12-34" becomes "44001234".
 */
fun getNumberCleared(number: String): String = number.filter { it.isDigit() }

/**
 * With logs enabled, outlines a composable: green on its first composition, red once recomposed.
 */
fun Modifier.recomposeHighlighter(): Modifier = composed {
    // A plain array, not Compose state, so counting does not itself cause recomposition; remember
    // keeps it across recompositions.
    val compositions = remember { intArrayOf(0) }
    compositions[0]++
    if (DataHolder.enabledLogsForProd) Modifier.border(1.dp, if (compositions[0] > 1) Color.Red else Color.Green) else Modifier
}
