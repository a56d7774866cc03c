package kz.syraren.apay_android.data.constant

/**
 * Codes the payment server answers with; the error page shows the message of the code.
 */
enum class ErrorsCode(val code: Int, val message: String) {
    error_1(1, "Не удалось провести оплату. Попробуйте ещё раз"),
    error_5002(5002, "Неверный номер карты"),
    error_5006(5006, "Не удалось проверить сохранённую карту"),
}

/**
 * An unknown code is shown as error_1.
 */
fun initErrorsCodeByCode(code: Int): ErrorsCode =
    ErrorsCode.entries.firstOrNull { it.code == code } ?: ErrorsCode.error_1
