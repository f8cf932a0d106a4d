/*
 * Stand-in for the app's HTTP server (ApiClient.Url), which can't be had here: a small working
 * replacement on the JDK's HTTP server, answering every endpoint of the app's Api under
 * http://127.0.0.1:<port>/api/ with the rules and state of Library.kt, seeded from seed.json.
 * Tests start it in-process (start() answers the base URL for the "chinlibrary.api.url" setting);
 * main() runs it on its own: `mvn -B -q test-compile exec:java` (port 8080, or -Dexec.args=<port>).
 */
package libraryserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

class LibraryServer(private val seed: File = File("stubs/server/seed.json")) {
    private var http: HttpServer? = null
    private lateinit var library: Library

    /** Starts on 127.0.0.1 ([port] 0 picks a free one) with the seed state; answers the base URL. */
    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val base = "http://127.0.0.1:${server.address.port}/api/"
        library = Library(Json.parseToJsonElement(seed.readText()).jsonObject, base)
        server.createContext("/api/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                e.printStackTrace()
                send(exchange, 500, envelope(Answer(0, "Server error.")))
            } finally {
                exchange.close()
            }
        }
        // No executor is set, so the server's one thread answers the requests one at a time and
        // Library's state needs no locks.
        server.start()
        http = server
        return base
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    /** The last mail the server "sent" to [email] (sign-up code, new password). */
    fun lastMail(email: String): String? = library.lastMail(email)

    fun pushTokenOf(email: String): String? = library.pushTokenOf(email)

    /** Sets one of the app's settings that log-ins answer, e.g. setSetting("version_code", "2"). */
    fun setSetting(key: String, value: String) = library.setSetting(key, value)

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        // The app's path values go through encodeURLPath, which keeps "/": a value may span segments.
        val path = exchange.requestURI.path.removePrefix("/api/").trimEnd('/')
        val s = path.split("/")
        fun rest(from: Int) = s.drop(from).joinToString("/")
        val offset = exchange.requestURI.rawQuery?.split("&")
            ?.firstOrNull { it.startsWith("offset=") }?.substringAfter("=")?.toIntOrNull() ?: 0
        val body = exchange.requestBody.readBytes()
        fun json() = runCatching { Json.parseToJsonElement(String(body)).jsonObject }.getOrElse { JsonObject(emptyMap()) }

        // Open to all: files (the image loader and the PDF viewer send no token) and the log-in calls.
        if (method == "GET" && s[0] == "images" && s.size == 3) return file(exchange, library.files.image(s[1], s[2]), s[2])
        if (method == "GET" && s[0] == "pdf" && s.size == 2) return file(exchange, library.files.pdf(s[1]), s[1])
        if (method == "POST" && s[0] == "user" && s.size >= 2) {
            val login = when {
                path == "user/login" -> library.login(json())
                path == "user/verify" -> library.verify(json())
                s[1] == "signup" && s.size > 2 -> library.signup(rest(2))
                s[1] == "fotpassword" && s.size > 2 -> library.forgotPassword(rest(2))
                else -> null
            }
            if (login != null) return send(exchange, 200, login)
        }

        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val user = library.userOf(token) ?: return send(exchange, 401, envelope(Answer(0, "Please log in.")))
        val answer = when (method) {
            "GET" -> when {
                path == "home" -> library.home(user)
                path == "ads" -> library.ads()
                path == "user" -> library.profile(user)
                path == "user/follow" -> library.followers(user, offset)
                path == "books" -> library.books(offset)
                path == "books/buybookall" -> library.bought(user, offset)
                path == "books/bookmarkall" -> library.bookmarked(user, offset)
                path == "books/paymentall" -> library.payments(user, offset)
                path == "books/author" -> library.ownBooks(user, offset)
                s[0] == "books" && s.size >= 2 && s[1] == "search" -> library.search(rest(2), offset)
                s[0] == "books" && s.size == 3 -> when (s[1]) {
                    "author" -> library.authorProfile(user, s[2], offset)
                    "buy" -> library.buy(user, s[2])
                    "pages" -> library.pages(user, s[2])
                    "bookmark" -> library.bookmark(user, s[2])
                    "follow" -> library.follow(user, s[2])
                    else -> null
                }
                s[0] == "books" && s.size == 4 && s[1] == "description" -> library.description(user, s[2], s[3])
                s[0] == "categories" && s.size == 2 -> library.category(s[1], offset)
                rest(0).startsWith("admin/buy/all/") && s.size == 5 -> library.buyers(user, s[3], s[4].toIntOrNull() ?: 0)
                else -> null
            }
            "PUT" -> when {
                path == "user/password" -> library.password(user, json())
                s[0] == "user" && s.size > 2 && s[1] == "bio" -> library.bio(user, rest(2))
                else -> null
            }
            "POST" -> when {
                path == "user/photo" -> library.photo(user, parts(exchange, body)["file"])
                s[0] == "payment" && s.size == 3 -> {
                    val parts = parts(exchange, body)
                    val payment = parts["payment"]?.let { runCatching { Json.parseToJsonElement(String(it)).jsonObject }.getOrNull() }
                    library.topUp(user, payment, parts["file"], s[1].toIntOrNull() ?: 0, s[2].toIntOrNull() ?: 0)
                }
                else -> null
            }
            else -> null
        }
        send(exchange, if (answer == null) 404 else 200, envelope(answer ?: Answer(0, "No such endpoint: $method $path")))
    }

    private fun envelope(answer: Answer) = buildJsonObject {
        put("count", answer.count); put("message", answer.message); answer.response?.let { put("response", it) }
    }

    private fun send(exchange: HttpExchange, status: Int, json: JsonObject) =
        bytes(exchange, status, "application/json; charset=utf-8", json.toString().toByteArray())

    private fun file(exchange: HttpExchange, content: ByteArray?, name: String) = when {
        content == null -> send(exchange, 404, envelope(Answer(0, "No such file: $name")))
        name.endsWith(".pdf") -> bytes(exchange, 200, "application/pdf", content)
        name.endsWith(".jpg") || name.endsWith(".jpeg") -> bytes(exchange, 200, "image/jpeg", content)
        else -> bytes(exchange, 200, "image/png", content)
    }

    private fun bytes(exchange: HttpExchange, status: Int, type: String, content: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, content.size.toLong())
        exchange.responseBody.write(content)
    }

    /** The parts of a multipart/form-data body by name. */
    private fun parts(exchange: HttpExchange, body: ByteArray): Map<String, ByteArray> {
        val text = String(body, Charsets.ISO_8859_1)
        val boundary = exchange.requestHeaders["Content-Type"].orEmpty().firstNotNullOfOrNull { type ->
            type.substringAfter("boundary=", "").trim('"').ifEmpty { null }
        } ?: text.substringBefore("\r\n").removePrefix("--")
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("\\bname=\"?([^\";\r\n]*)").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }
}

/** Runs the server on 127.0.0.1 until stopped, with the app's "chinlibrary.api.url" setting pointed at it. */
fun main(args: Array<String>) {
    val base = LibraryServer().start(args.firstOrNull()?.toInt() ?: 8080)
    System.setProperty("chinlibrary.api.url", base)
    println("Library server stand-in at $base (chinlibrary.api.url=$base); Ctrl-C stops it.")
    CountDownLatch(1).await()
}
