// Replacement of the payment server and of the log server, which can't be had here. It serves exactly the SDK's Api,
// GooglePayApi and LogglyApi on this machine, keeps merchants' payments, issued tokens and accounts' saved cards in
// memory, and computes each answer from the request. Start: see README.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.YearMonth
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class StubServer(
    port: Int = 0,
    private val merchantUser: String = System.getProperty("apay.merchant.user", "test-merchant"),
    private val merchantPassword: String = System.getProperty("apay.merchant.password", "test-password"),
    /** A saved card needs its CVV for payments above this amount. */
    private val cvvFreeLimit: Double = 5000.0,
) {
    private class Payment(
        val id: String, val amount: Double, val orderNumber: String, val accountId: String, val payType: Int,
        val jwt: String, var paid: Boolean = false, var code: String? = null, var cardToSave: Card? = null,
    )

    private class Card(val id: String, val pan: String, val expiry: String)

    /** A token's holder: the merchant (paymentId null) or one payment. */
    private class Session(val paymentId: String?)

    private class Answer(val status: Int, val body: String, val type: String = "application/json", val location: String? = null)

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
    private val payments = ConcurrentHashMap<String, Payment>()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val cards = ConcurrentHashMap<String, MutableList<Card>>()

    /** What the log server received, in order. */
    val logs = CopyOnWriteArrayList<String>()
    val url get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val answer = try {
                route(exchange)
            } catch (e: Exception) {
                Answer(400, gson.toJson(mapOf("error" to e.message)))
            }
            answer.location?.let { exchange.responseHeaders.add("Location", it) }
            exchange.responseHeaders.add("Content-Type", "${answer.type}; charset=utf-8")
            val bytes = answer.body.toByteArray()
            exchange.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    private fun json(value: Any?) = Answer(200, gson.toJson(value))
    private fun error(status: Int, message: String) = Answer(status, message, "text/plain")

    private fun route(exchange: HttpExchange): Answer {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trim('/').split('/')
        val body = exchange.requestBody.readBytes().decodeToString()
        val base = "http://${exchange.requestHeaders.getFirst("Host")}/"
        val session = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { sessions[it] }
        val payment = session?.paymentId?.let { payments[it] }
        return when {
            method == "POST" && path == listOf("auth") -> auth(gson.fromJson(body, JsonObject::class.java))
            method == "POST" && path.take(2) == listOf("auth", "refresh") -> {
                val refreshed = payments[path[2]] ?: return error(404, "no payment")
                if (session == null || (session.paymentId != null && session.paymentId != refreshed.id)) error(401, "not allowed")
                else json(mapOf("access_token" to issue(Session(refreshed.id))))
            }
            path[0] == "inputs" && method == "POST" -> {
                logs.add(body)
                json(mapOf("response" to "ok"))
            }
            path[0] == "inputs" -> json(logs.map { gson.fromJson(it, JsonObject::class.java) })
            path.take(2) == listOf("acquiring", "success") -> Answer(200, "<html><body>OK</body></html>", "text/html")
            path.take(2) == listOf("acquiring", "failure") -> Answer(200, "<html><body>FAIL</body></html>", "text/html")
            path[0] == "acquiring" || path.take(2) == listOf("google-pay", "page") -> confirmPage(method, path.last(), body, base)
            method == "POST" && path == listOf("payments") -> {
                if (session == null || session.paymentId != null) return error(401, "merchant token needed")
                val request = gson.fromJson(body, JsonObject::class.java)
                val created = Payment(
                    UUID.randomUUID().toString(), request["amount"].asDouble, request["order_number"].asString,
                    request["account_id"].asString, request["pay_type"]?.asInt ?: 0, UUID.randomUUID().toString()
                )
                payments[created.id] = created
                json(mapOf("id" to created.id, "jwt" to created.jwt))
            }
            payment == null -> error(401, "payment token needed")
            else -> paymentCall(method, path, body, base, payment, exchange.requestURI.rawQuery)
        }
    }

    private fun issue(session: Session) = UUID.randomUUID().toString().also { sessions[it] = session }

    private fun auth(request: JsonObject): Answer {
        val jwt = request["jwt"]?.asString
        val session = when {
            jwt != null -> payments.values.firstOrNull { it.jwt == jwt }?.let { Session(it.id) }
            request["user"]?.asString == merchantUser && request["password"]?.asString == merchantPassword -> Session(null)
            else -> null
        } ?: return error(401, "wrong credentials")
        return json(mapOf("access_token" to issue(session)))
    }

    private fun paymentCall(method: String, path: List<String>, body: String, base: String, payment: Payment, query: String?): Answer {
        val accountCards = cards.getOrPut(payment.accountId) { CopyOnWriteArrayList() }
        return when {
            method == "GET" && path == listOf("payment") -> json(mapOf(
                "id" to payment.id, "amount" to payment.amount, "order_number" to payment.orderNumber,
                "account_id" to payment.accountId
            ))
            method == "POST" && path == listOf("payment", "pay") -> pay(gson.fromJson(body, JsonObject::class.java), payment, base)
            method == "GET" && path.take(2) == listOf("payment", "cvv") -> {
                if (accountCards.none { it.id == path[2] }) return error(404, "no card")
                json(mapOf("request_cvv" to (payment.amount > cvvFreeLimit)))
            }
            method == "GET" && path == listOf("merchant") -> json(mapOf(
                "configuration" to mapOf("render_google_pay_button" to true, "render_save_cards" to true)
            ))
            method == "GET" && path == listOf("cards") -> {
                val accountId = query?.split('&')?.firstOrNull { it.startsWith("account_id=") }
                    ?.let { URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                if (accountId != payment.accountId) return error(403, "not this payment's account")
                json(accountCards.map { mapOf("id" to it.id, "masked_pan" to it.pan.take(6) + "******" + it.pan.takeLast(4)) })
            }
            method == "DELETE" && path[0] == "cards" ->
                if (accountCards.removeIf { it.id == path[1] }) Answer(200, "") else error(404, "no card")
            method == "GET" && path.take(2) == listOf("cards", "bank") -> json(mapOf("bank_code" to bankOf(path[2]), "type" to typeOf(path[2])))
            method == "GET" && path == listOf("google-pay", "merchant") -> json(mapOf(
                "gateway_merchant_id" to "$merchantUser-gateway", "merchant_name" to merchantUser,
                "merchant_id" to merchantUser, "merchant_origin" to base, "gateway" to "syraren"
            ))
            method == "POST" && path == listOf("google-pay", "button") -> json(mapOf("button_url" to "${base}google-pay/page/${payment.id}"))
            else -> error(404, "no such call")
        }
    }

    /** A new card, a saved card (card_id) or a Google Pay token (wallet). */
    private fun pay(request: JsonObject, payment: Payment, base: String): Answer {
        fun result(code: String, secure3d: String? = null) = json(mapOf(
            "error_code" to code, "is_secure3d" to (secure3d != null), "secure3d" to secure3d?.let { mapOf("action" to it) }
        ))
        if (payment.paid) return result("1")
        val wallet = request["wallet"]?.takeIf { it.isJsonObject }?.asJsonObject
        val cvv = request["cvv"]?.takeIf { !it.isJsonNull }?.asString
        if (wallet != null) {
            if (wallet["token"]?.takeIf { !it.isJsonNull }?.asString.isNullOrEmpty()) return result("1")
            payment.paid = true
            return result("0")
        }
        val cardId = request["card_id"]?.takeIf { !it.isJsonNull }?.asString
        if (cardId != null) {
            val card = cards[payment.accountId]?.firstOrNull { it.id == cardId } ?: return result("5006")
            if (payment.amount > cvvFreeLimit && !cvvFits(card.pan, cvv)) return result("1")
            payment.paid = true
            return result("0")
        }
        val pan = request["card_number"].asString
        val expiry = request["expiry_date"].asString
        if (!luhn(pan)) return error(400, "invalid pan")
        if (!notExpired(expiry) || !cvvFits(pan, cvv)) return result("1")
        val card = if (request["save_card"]?.asBoolean == true) Card(UUID.randomUUID().toString(), pan, expiry) else null
        if (typeOf(pan) == "VISA") {
            // Visa cards confirm the payment with 3-D Secure on the acquiring page
            payment.code = (100000..999999).random().toString()
            payment.cardToSave = card
            return result("0", "${base}acquiring/${payment.id}")
        }
        payment.paid = true
        card?.let { cards.getOrPut(payment.accountId) { CopyOnWriteArrayList() }.add(it) }
        return result("0")
    }

    /** The 3-D Secure and Google Pay web page: its form sends the code it shows, and leads to success or failure. */
    private fun confirmPage(method: String, paymentId: String, body: String, base: String): Answer {
        val payment = payments[paymentId] ?: return error(404, "no payment")
        if (method == "GET") {
            val code = payment.code ?: (100000..999999).random().toString().also { payment.code = it }
            return Answer(200, """<html><body><form method="post"><p>Код подтверждения: <b id="code">$code</b></p>
                |<input name="code"/><button type="submit">OK</button></form></body></html>""".trimMargin(), "text/html")
        }
        val sent = body.split('&').firstOrNull { it.startsWith("code=") }?.substringAfter('=')
        val confirmed = !payment.paid && sent != null && sent == payment.code
        if (confirmed) {
            payment.paid = true
            payment.cardToSave?.let { cards.getOrPut(payment.accountId) { CopyOnWriteArrayList() }.add(it) }
        }
        return Answer(302, "", location = base + if (confirmed) "acquiring/success" else "acquiring/failure")
    }

    private fun luhn(pan: String) = pan.length in 12..19 && pan.all { it.isDigit() } &&
        pan.reversed().mapIndexed { i, c -> (c.digitToInt() * (i % 2 + 1)).let { if (it > 9) it - 9 else it } }.sum() % 10 == 0

    private fun notExpired(expiry: String): Boolean {
        val (month, year) = expiry.split('/').map { it.toIntOrNull() ?: return false }.takeIf { it.size == 2 } ?: return false
        return month in 1..12 && !YearMonth.of(2000 + year, month).isBefore(YearMonth.now())
    }

    private fun cvvFits(pan: String, cvv: String?) =
        cvv != null && cvv.all { it.isDigit() } && cvv.length == if (typeOf(pan) == "AMEX") 4 else 3

    private fun typeOf(pan: String) = when {
        pan.startsWith("34") || pan.startsWith("37") -> "AMEX"
        pan.startsWith("4") -> "VISA"
        pan.startsWith("5") || pan.startsWith("2") -> "MASTERCARD"
        else -> "UNKNOWN"
    }

    /** Issuing banks by the card's first six digits. */
    private fun bankOf(pan: String) = mapOf("440043" to "KASPI", "555555" to "HALYK", "411111" to "FORTE")[pan.take(6)]
}

fun main(args: Array<String>) {
    val port = (args.firstOrNull() ?: System.getProperty("apay.stub.port", "8080")).toInt()
    val server = StubServer(port).start()
    println("Stub payment and log server at ${server.url}")
}
