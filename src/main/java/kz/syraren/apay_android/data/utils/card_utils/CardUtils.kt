package kz.syraren.apay_android.data.utils.card_utils

import java.time.YearMonth
import kz.syraren.apay_android.R

/**
 * Luhn check of the digits; spaces are ignored.
 */
fun validateCardNumWithLuhnAlgorithm(cardNumber: String): Boolean {
    val digits = cardNumber.replace(" ", "")
    if (digits.length < 12 || digits.any { !it.isDigit() }) return false
    val sum = digits.reversed().mapIndexed { i, c ->
        val d = c.digitToInt() * if (i % 2 == 1) 2 else 1
        if (d > 9) d - 9 else d
    }.sum()
    return sum % 10 == 0
}

/**
 * "MM/YY", valid through the end of that month.
 */
fun isDateValid(date: String): Boolean {
    val parts = date.split("/")
    val month = parts.getOrNull(0)?.toIntOrNull() ?: return false
    val year = parts.getOrNull(1)?.takeIf { it.length == 2 }?.toIntOrNull() ?: return false
    if (parts.size != 2 || month !in 1..12) return false
    return !YearMonth.of(2000 + year, month).isBefore(YearMonth.now())
}

/**
 * The pay system's logo for a card number, by its first digits.
 */
fun cardTypeIcon(cardNumber: String): Int? = when {
    cardNumber.startsWith("34") || cardNumber.startsWith("37") -> R.drawable.american_express_black
    cardNumber.startsWith("4") -> R.drawable.visa_black
    cardNumber.startsWith("5") || cardNumber.startsWith("2") -> R.drawable.master_card_black
    else -> null
}
