package mm.chinlibrary

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import cafe.adriel.voyager.core.screen.Screen
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.screen.detailscreen.BookMarkScreen
import mm.chinlibrary.screen.detailscreen.BuyBookAllScreen
import mm.chinlibrary.screen.detailscreen.BuyBookDetailScreen
import mm.chinlibrary.screen.detailscreen.BuyDetailScreen
import mm.chinlibrary.screen.detailscreen.FollowDetailScreen
import mm.chinlibrary.screen.detailscreen.PaymentAllScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

/**
 * The profile's full lists (issue 9, jobs 7 and 8), as the seed's reader3 (11 bookmarks, 11 bought
 * books, 11 payments), author14 (11 followers) and the author (13 books, 11 buyers of Monsoon Poems)
 * see them: ten to a page.
 */
class ListsTest : AppTest() {
    private val list get() = app.onNode(hasScrollToIndexAction())

    /** Logs in and opens [screen] as the profile's links do (they don't reach it yet: it is pushed). */
    private fun open(screen: Screen, email: String = "reader3@library.test", password: String = "reader3") {
        logIn(email, password)
        waitFor("Profile")
        app.runOnUiThread { TokenManager.getNavigator()!!.push(screen) }
    }

    /** Scrolls the list until [text] shows: past its end, the next page loads. */
    private fun scrollTo(text: String) =
        app.waitUntil(15_000) { runCatching { list.performScrollToNode(hasText(text)) }.isSuccess }

    private fun pullToRefresh() {
        list.performScrollToIndex(0)
        list.performTouchInput { swipeDown() }
    }

    private fun top(text: String) = app.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    /** A node with [label] on the line of [text]. */
    private fun onLineOf(text: String, label: String) = app.onNode(hasText(label) and SemanticsMatcher("on the line of $text") { node: SemanticsNode ->
        val line = app.onNodeWithText(text).fetchSemanticsNode().boundsInRoot
        node.boundsInRoot.top < line.bottom && node.boundsInRoot.bottom > line.top
    })

    /** What the server answers [email] for [path]: another device of that user acting meanwhile. */
    private fun call(email: String, password: String, path: String, body: ByteArray? = null, type: String? = null): String {
        fun send(path: String, token: String?, body: ByteArray?, type: String?): String {
            val connection = URL(System.getProperty("chinlibrary.api.url") + path).openConnection() as HttpURLConnection
            token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", type)
                connection.outputStream.use { it.write(body) }
            }
            return connection.inputStream.use { it.readBytes().decodeToString() }
        }
        val login = send("user/login", null, """{"email":"$email","password":"$password"}""".toByteArray(), "application/json")
        return send(path, Regex("\"token\":\"([^\"]+)\"").find(login)!!.groupValues[1], body, type)
    }

    @Test
    fun bookmarksArePagedAndRefreshed() {
        open(BookMarkScreen())
        waitFor("Kings and Rivers")
        scrollTo("The River Road")
        call("reader3@library.test", "reader3", "books/bookmark/b12")
        pullToRefresh()
        waitFor("The Complete Chronicles")
    }

    @Test
    fun purchasedBooksArePagedAndRefreshed() {
        open(BuyBookAllScreen())
        waitFor("Purchased Books")
        waitFor("Monsoon Poems")
        scrollTo("The River Road")
        call("reader3@library.test", "reader3", "books/buy/b12")
        pullToRefresh()
        waitFor("The Complete Chronicles")
    }

    @Test
    fun paymentHistoryIsPagedAndRefreshed() {
        open(PaymentAllScreen())
        waitFor("650")
        waitFor("28-11-2025")
        scrollTo("1,500")
        val boundary = "slip"
        val body = "--$boundary\r\nContent-Disposition: form-data; name=\"payment\"\r\n\r\n" +
            """{"user_id":"u3","user_name":"Reader Three","type":"Wave","price":777,"photo":"","status":0}""" +
            "\r\n--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image.png\"\r\n\r\n\u0000\u0000\u0000\u0000\r\n--$boundary--\r\n"
        call("reader3@library.test", "reader3", "payment/1/1", body.toByteArray(Charsets.ISO_8859_1), "multipart/form-data; boundary=$boundary")
        pullToRefresh()
        waitFor("777")
        waitFor("seconds ago", substring = true)
    }

    @Test
    fun paymentsShowTheirStatus() {
        open(PaymentAllScreen())
        waitFor("650")
        onLineOf("650", "Pending").assertExists()
        onLineOf("600", "Succeeded").assertExists()
        onLineOf("550", "Failed").assertExists()
    }

    @Test
    fun followersArePagedAndRefreshed() {
        open(FollowDetailScreen(), "author14@library.test", "author14")
        waitFor("Reader Thirteen")
        scrollTo("Reader Three")
        call("reader13@library.test", "reader13", "books/follow/u14")
        pullToRefresh()
        app.waitUntil(15_000) { app.onAllNodes(hasText("Reader Thirteen")).fetchSemanticsNodes().isEmpty() }
        app.onNodeWithText("Reader Twelve").assertExists()
    }

    @Test
    fun ownBooksShowPurchasesAndOpenTheirBuyers() {
        open(BuyBookDetailScreen(), "author@library.test", "author123")
        waitFor("Monsoon Poems")
        waitFor("11")
        scrollTo("Work in Progress")
        list.performScrollToIndex(3)
        onLineOf("Monsoon Poems", "Cancel").performClick()
        waitFor("Reader Twelve")
        waitFor("Load More...")
    }

    @Test
    fun buyersAreGroupedByMonthNewestFirst() {
        open(BuyDetailScreen("b4", "Monsoon Poems"), "author@library.test", "author123")
        waitFor("Nov 2025")
        assertTrue(top("Nov 2025") < top("Reader Twelve") && top("Reader Eight") < top("Oct 2025") && top("Oct 2025") < top("Reader Three"))
        click("Load More...")
        waitFor("Dec 2025")
        assertTrue(top("Dec 2025") < top("Reader One") && top("Reader One") < top("Nov 2025"))
    }
}
