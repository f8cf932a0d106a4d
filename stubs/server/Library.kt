/*
 * Stand-in for the app's HTTP server (stubs/server): its state and rules. Users, books, ads,
 * payments, purchases, bookmarks and follows are held in memory, seeded from seed.json at start;
 * each endpoint of the app's Api is one function here, answering the JSON the app decodes.
 */
package libraryserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import java.security.SecureRandom
import java.util.UUID

/** One answer in the {count, message, response} envelope. */
class Answer(val count: Int?, val message: String?, val response: JsonElement? = null)

private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

private fun JsonObject.list(key: String): List<JsonObject> = this[key]?.jsonArray?.map { it.jsonObject } ?: emptyList()

class Library(seed: JsonObject, base: String) {
    class User(
        val id: String, val email: String, var password: String, val name: String, val role: String,
        var point: Int, var photo: String, var bio: String, var device: String?, var lastLogin: Long?,
    ) {
        /** The push token the app sent with its last log-in, for the push service to reach it. */
        var pushToken: String? = null
    }

    class Book(
        val id: String, val title: String, val authorId: String, val categoryId: String, val price: Int,
        val free: Boolean, val published: Boolean, val description: String, val pages: List<JsonObject>,
        val pdf: JsonObject?,
    ) {
        val cover get() = "$id.jpg"
    }

    class Payment(
        val id: String, val userId: String, val type: String, val price: Int, val photo: String,
        val status: Int, val timestamp: Long,
    )

    class Purchase(val userId: String, val bookId: String, val price: Int, val timestamp: Long)

    private val random = SecureRandom()
    private var settings: JsonObject = seed["settings"]!!.jsonObject
    private val categories = seed.list("categories")
    private val ads = seed.list("ads")
    private val users = seed.list("users").map {
        User(
            it.str("_id")!!, it.str("email")!!, it.str("password")!!, it.str("name")!!, it.str("role")!!,
            it["point"]!!.jsonPrimitive.int, it.str("photo")!!, it.str("bio") ?: "", it.str("devices_id"),
            it["last_login"]?.jsonPrimitive?.long,
        )
    }.toMutableList()
    private val books = seed.list("books").map {
        val pdf = it["pdf"]?.jsonObject?.let { p ->
            buildJsonObject { put("_id", it.str("_id")); put("type", p.str("type")); put("url", p.str("url")!!.replace("{base}", base)) }
        }
        Book(
            it.str("_id")!!, it.str("title")!!, it.str("author_id")!!, it.str("categories_id")!!,
            it["price"]!!.jsonPrimitive.int, it["free"]?.jsonPrimitive?.boolean ?: false,
            it["published"]?.jsonPrimitive?.boolean ?: true, it.str("description")!!, it.list("pages"), pdf,
        )
    }
    private val payments = seed.list("payments").map {
        Payment(
            it.str("_id")!!, it.str("user_id")!!, it.str("type")!!, it["price"]!!.jsonPrimitive.int, it.str("photo")!!,
            it["status"]!!.jsonPrimitive.int, it["timestamp"]!!.jsonPrimitive.long,
        )
    }.toMutableList()
    private val purchases = seed.list("purchases").map {
        Purchase(it.str("user_id")!!, it.str("book_id")!!, it["price"]!!.jsonPrimitive.int, it["timestamp"]!!.jsonPrimitive.long)
    }.toMutableList()
    private val bookmarks = seed.list("bookmarks").map { it.str("user_id")!! to it.str("book_id")!! }.toMutableList()
    private val follows = seed.list("follows").map { it.str("user_id")!! to it.str("author_id")!! }.toMutableList()

    /** Bearer token to user id. */
    private val tokens = HashMap<String, String>()

    /** Sign-up codes sent and not yet used, by email. */
    private val codes = HashMap<String, String>()

    /** The last mail sent to each address: the server has no mail service, so it keeps and prints them. */
    private val mails = HashMap<String, String>()

    val files = Files()

    init {
        users.forEach { files.placeholder("user", it.photo, 120, 120) }
        files.placeholder("user", "1.png", 120, 120)
        books.forEach { files.placeholder("book", it.cover, 120, 170) }
        files.placeholder("book", "1.jpg", 120, 170)
        ads.forEach { files.placeholder("ads", it.str("image")!!, 640, 240) }
        payments.forEach { files.placeholder("payment", it.photo, 120, 200) }
        books.forEach { b ->
            val name = b.pdf?.str("url")?.substringAfterLast("/") ?: return@forEach
            val text = b.pages.map { "${it.str("title")}: ${it.str("content")}" }
            files.makePdf(name, b.title, text.ifEmpty { listOf(b.description, "Chapter one.", "Chapter two.") })
        }
    }

    fun lastMail(email: String): String? = mails[email.lowercase()]

    fun pushTokenOf(email: String): String? = byEmail(email)?.pushToken

    /** Sets one of the app's settings that log-ins answer (e.g. "version_code"), as the server's admin would. */
    fun setSetting(key: String, value: String) {
        settings = JsonObject(settings + (key to JsonPrimitive(value)))
    }

    /** The user whose bearer token this is, or null. */
    fun userOf(token: String?): User? = tokens[token]?.let { id -> users.find { it.id == id } }

    private fun byEmail(email: String?) = users.find { it.email.equals(email, ignoreCase = true) }

    private fun mail(email: String, text: String) {
        mails[email.lowercase()] = text
        println("Library server: mail to $email: $text")
    }

    private fun code(code: Int, message: String, token: String? = null) =
        buildJsonObject { put("code", code); put("message", message); put("token", token) }

    private val published get() = books.filter { it.published }

    private fun visible(user: User, id: String) = books.find { it.id == id && (it.published || it.authorId == user.id) }

    private fun owns(user: User, book: Book) =
        book.free || book.authorId == user.id || purchases.any { it.userId == user.id && it.bookId == book.id }

    private fun <T> page(all: List<T>, offset: Int, json: (T) -> JsonElement) =
        Answer(all.size, null, JsonArray(all.drop(offset.coerceAtLeast(0)).take(PAGE).map(json)))

    // --- JSON shapes (the keys the app's network/posts classes read) ---

    private fun bookJson(b: Book) = buildJsonObject {
        put("_id", b.id); put("title", b.title); put("bookCover", b.cover); put("free", b.free)
        put("published", b.published); put("count", purchases.count { it.bookId == b.id })
    }

    private fun categoryJson(id: String?) = categories.find { it.str("_id") == id } ?: JsonNull

    private fun adJson(ad: JsonObject) = JsonObject(ad - "place")

    private fun paymentJson(p: Payment) = buildJsonObject {
        put("_id", p.id); put("photo", p.photo); put("price", p.price); put("status", p.status)
        put("timestamp", p.timestamp); put("type", p.type); put("user_id", p.userId)
        put("user_name", users.find { it.id == p.userId }?.name)
    }

    private fun userJson(u: User) = buildJsonObject {
        put("_id", u.id); put("email", u.email); put("name", u.name); put("photo", u.photo); put("point", u.point)
        put("role", u.role); put("bio", u.bio); put("last_login", u.lastLogin); put("devices_id", u.device)
    }

    /** A user as others see them (no email, no points), or as they see themselves. */
    private fun profileJson(u: User, self: Boolean) = buildJsonObject {
        put("_id", u.id); put("name", u.name); put("photo", u.photo); put("role", u.role); put("bio", u.bio)
        put("follow", follows.count { it.second == u.id }); put("book", published.count { it.authorId == u.id })
        if (self) { put("email", u.email); put("point", u.point) }
    }

    private fun descriptionJson(user: User, b: Book, device: String?) = buildJsonObject {
        val author = users.find { it.id == b.authorId }
        put("description", buildJsonObject {
            put("_id", b.id); put("author_id", b.authorId); put("categories_id", b.categoryId)
            put("count", purchases.count { it.bookId == b.id }); put("description", b.description)
            put("page", b.pages.size); put("price", b.price)
        })
        put("author", buildJsonObject { put("_id", author?.id); put("image", author?.photo); put("name", author?.name) })
        put("categories", categoryJson(b.categoryId))
        put("pdf", b.pdf != null); put("pages", b.pages.isNotEmpty())
        put("devices", user.device != null && device != null && user.device != device)
        put("buy", owns(user, b))
        put("payment", payments.any { it.userId == user.id && it.status == 0 })
        put("bookmark", (user.id to b.id) in bookmarks)
        if (owns(user, b) && b.pdf != null) put("pdfData", b.pdf)
        put("book", bookJson(b))
    }

    // --- user/login, user/signup/{email}, user/verify, user/fotpassword/{email}: a bare Login ---

    /** The session fields of a Login: the token later calls carry, the account, and the app's settings. */
    private fun session(u: User, request: JsonObject): JsonObject {
        u.device = request.str("devices_id") ?: u.device
        u.pushToken = request.str("token") ?: u.pushToken
        u.lastLogin = System.currentTimeMillis()
        val token = UUID.randomUUID().toString()
        tokens[token] = u.id
        return JsonObject(settings + buildJsonObject {
            put("code", 1); put("message", "Welcome, ${u.name}."); put("token", token); put("roles", u.role)
            put("id", u.id); put("name", u.name); put("photo", u.photo); put("email", u.email); put("point", u.point)
        })
    }

    fun login(request: JsonObject): JsonObject {
        val user = byEmail(request.str("email"))
        if (user == null || user.password != request.str("password")) return code(0, "Wrong email or password.")
        return session(user, request)
    }

    /** Sends a one-time code; the app gets it back in token and compares what the user types. */
    fun signup(email: String): JsonObject {
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return code(0, "Enter a valid email.")
        if (byEmail(email) != null) return code(0, "This email already has an account.")
        val otp = (100000 + random.nextInt(900000)).toString()
        codes[email.lowercase()] = otp
        mail(email, "Your sign-up code is $otp")
        return code(1, "A code was sent to $email.", otp)
    }

    /** Creates the account of an email that was sent a code, once. */
    fun verify(request: JsonObject): JsonObject {
        val email = request.str("email") ?: ""
        val name = request.str("name")
        val password = request.str("password")
        if (email.lowercase() !in codes) return code(0, "Ask for a sign-up code first.")
        if (byEmail(email) != null) return code(0, "This email already has an account.")
        if (name.isNullOrBlank() || password.isNullOrEmpty()) return code(0, "Enter a name and a password.")
        codes.remove(email.lowercase())
        val user = User("u${users.size + 1}", email, password, name, "User", 0, "1.png", "", null, null)
        users += user
        return session(user, request)
    }

    /** Sets a new random password and mails it; token only tells the app that the mail went out. */
    fun forgotPassword(email: String): JsonObject {
        val user = byEmail(email) ?: return code(0, "No account has this email.")
        user.password = (1..10).map { "abcdefghjkmnpqrstuvwxyz23456789"[random.nextInt(31)] }.joinToString("")
        mail(user.email, "Your new password is ${user.password}")
        return code(1, "A new password was sent to ${user.email}.", "sent")
    }

    // --- the rest answer in the envelope; the caller has shown a valid bearer token ---

    fun home(user: User) = Answer(1, null, buildJsonObject {
        put("user", userJson(user))
        put("ads", JsonArray(ads.filter { it.str("place") == "slider" && it["published"]!!.jsonPrimitive.boolean }.map(::adJson)))
        put("adsbanner", JsonArray(ads.filter { it.str("place") == "banner" && it["published"]!!.jsonPrimitive.boolean }.map(::adJson)))
        val free = buildJsonObject { put("_id", "free"); put("name", "Free Book") }
        put("category", JsonArray((listOf(free) + categories).map { c ->
            val id = c.str("_id")
            buildJsonObject {
                put("category", c)
                put("books", JsonArray(published.filter { if (id == "free") it.free else it.categoryId == id }.take(PAGE).map(::bookJson)))
            }
        }))
        put("categorylist", JsonArray(categories))
    })

    fun ads(): Answer {
        val shown = ads.filter { it["published"]!!.jsonPrimitive.boolean }
        return Answer(shown.size, null, shown.firstOrNull()?.let(::adJson))
    }

    fun books(offset: Int) = page(published, offset, ::bookJson)

    fun search(name: String, offset: Int) = page(published.filter { it.title.contains(name.trim(), ignoreCase = true) }, offset, ::bookJson)

    fun category(id: String, offset: Int): Answer {
        if (id != "free" && categories.none { it.str("_id") == id }) return Answer(0, "No such category.", JsonArray(emptyList()))
        return page(published.filter { if (id == "free") it.free else it.categoryId == id }, offset, ::bookJson)
    }

    fun bought(user: User, offset: Int) =
        page(purchases.filter { it.userId == user.id }.reversed().mapNotNull { p -> books.find { it.id == p.bookId } }, offset, ::bookJson)

    fun bookmarked(user: User, offset: Int) =
        page(bookmarks.filter { it.first == user.id }.reversed().mapNotNull { m -> books.find { it.id == m.second } }, offset, ::bookJson)

    /** The caller's own books, drafts too; each book's count is how many bought it. */
    fun ownBooks(user: User, offset: Int) = page(books.filter { it.authorId == user.id }, offset, ::bookJson)

    /** Who bought the caller's book [bookId], latest first: for the book's author only. */
    fun buyers(user: User, bookId: String, offset: Int): Answer {
        if (books.none { it.id == bookId && it.authorId == user.id }) return Answer(0, "Only the book's author sees who bought it.", JsonArray(emptyList()))
        return page(purchases.filter { it.bookId == bookId }.reversed(), offset) { p ->
            buildJsonObject {
                put("price", p.price); put("timestamp", p.timestamp); put("user_id", p.userId)
                put("user_name", users.find { it.id == p.userId }?.name ?: "")
            }
        }
    }

    fun authorProfile(user: User, id: String, offset: Int): Answer {
        val author = users.find { it.id == id } ?: return Answer(0, "No such author.")
        val own = published.filter { it.authorId == id }
        return Answer(own.size, null, buildJsonObject {
            put("follow", (user.id to id) in follows); put("follow_count", follows.count { it.second == id }); put("bio", author.bio)
            put("book", JsonArray(own.drop(offset.coerceAtLeast(0)).take(PAGE).map(::bookJson)))
        })
    }

    fun payments(user: User, offset: Int) = page(payments.filter { it.userId == user.id }.reversed(), offset, ::paymentJson)

    /** The users who follow the caller (an author's "Followers"). */
    fun followers(user: User, offset: Int) =
        page(follows.filter { it.second == user.id }.reversed().mapNotNull { f -> users.find { it.id == f.first } }, offset) { profileJson(it, false) }

    fun profile(user: User): Answer {
        fun part(answer: Answer) = buildJsonObject { put("data", answer.response!!); put("count", answer.count) }
        return Answer(1, null, buildJsonObject {
            put("bookmark", part(bookmarked(user, 0))); put("buybook", part(bought(user, 0)))
            put("payment", part(payments(user, 0))); put("user", profileJson(user, true))
        })
    }

    fun description(user: User, id: String, device: String): Answer {
        val book = visible(user, id) ?: return Answer(0, "No such book.")
        return Answer(1, null, descriptionJson(user, book, device))
    }

    /** Buys a book with points: refused when it is owned already or the points are short. */
    fun buy(user: User, id: String): Answer {
        val book = visible(user, id) ?: return Answer(0, "No such book.")
        if (owns(user, book)) return Answer(0, "You have this book already.")
        if (user.point < book.price) return Answer(0, "Not enough points: the book costs ${book.price}, you have ${user.point}. Please top up.")
        user.point -= book.price
        purchases += Purchase(user.id, book.id, book.price, System.currentTimeMillis())
        return Answer(1, "You bought ${book.title}.", descriptionJson(user, book, null))
    }

    /** The text of a book, for those who may read it. */
    fun pages(user: User, id: String): Answer {
        val book = visible(user, id) ?: return Answer(0, "No such book.")
        if (!owns(user, book)) return Answer(0, "Buy this book to read it.")
        return Answer(book.pages.size, null, JsonArray(book.pages.mapIndexed { i, p ->
            buildJsonObject { put("chapter", p.str("chapter")); put("title", p.str("title")); put("content", p.str("content")); put("page", i + 1) }
        }))
    }

    /** Toggles the caller's bookmark on a book and answers the new state. */
    fun bookmark(user: User, id: String): Answer {
        visible(user, id) ?: return Answer(0, "No such book.")
        val on = !bookmarks.remove(user.id to id)
        if (on) bookmarks += user.id to id
        return Answer(1, if (on) "Bookmarked." else "Bookmark removed.", JsonPrimitive(on))
    }

    /** Toggles whether the caller follows an author and answers the new state. */
    fun follow(user: User, id: String): Answer {
        users.find { it.id == id && it.role == "Author" } ?: return Answer(0, "No such author.")
        if (id == user.id) return Answer(0, "You can't follow yourself.")
        val on = !follows.remove(user.id to id)
        if (on) follows += user.id to id
        return Answer(1, if (on) "Following." else "Not following any more.", JsonPrimitive(on))
    }

    fun bio(user: User, bio: String): Answer {
        user.bio = bio
        return Answer(1, "Bio updated.")
    }

    fun password(user: User, request: JsonObject): Answer {
        if (request.str("passwordOld") != user.password) return Answer(0, "The old password is wrong.")
        val password = request.str("password")
        if (password.isNullOrEmpty()) return Answer(0, "Enter a new password.")
        user.password = password
        return Answer(1, "Password changed.")
    }

    /** Keeps the uploaded photo and answers its file name in message. */
    fun photo(user: User, bytes: ByteArray?): Answer {
        val name = bytes?.let { files.upload("user", user.id, it) } ?: return Answer(0, null)
        user.photo = name
        return Answer(1, name)
    }

    /** Records a pending top-up with its slip; count 1 when it was taken, 0 when not. */
    fun topUp(user: User, request: JsonObject?, slip: ByteArray?, height: Int, width: Int): Answer {
        val price = (request?.get("price") as? JsonPrimitive)?.content?.toIntOrNull()
        val type = request?.str("type")
        if (price == null || price <= 0 || type.isNullOrBlank()) return Answer(0, "Enter the amount and the kind of payment.")
        val photo = slip?.let { files.upload("payment", "slip", it, width, height) } ?: return Answer(0, "Attach the payment slip.")
        val payment = Payment("p${payments.size + 1}", user.id, type, price, photo, 0, System.currentTimeMillis())
        payments += payment
        return Answer(1, "Top-up sent; it waits for approval.", paymentJson(payment))
    }

    companion object {
        /** Page size of the paged lists (?offset=N). */
        const val PAGE = 10
    }
}
