package mm.chinlibrary

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import org.junit.Assert.assertEquals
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

    /** Logs in and opens the Profile tab. */
    private fun openProfile(email: String = "reader3@library.test", password: String = "reader3") {
        logIn(email, password)
        waitFor("Profile")
        click("Profile")
        waitFor(email)
    }

    /** Scrolls the profile to its [section] and taps the section's link, a button on its line. */
    private fun openSection(section: String, link: SemanticsMatcher) {
        app.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(section))
        app.waitUntil(15_000) { app.onAllNodes(link and hasClickAction() and onLineOf(section)).fetchSemanticsNodes().isNotEmpty() }
        app.onNode(link and hasClickAction() and onLineOf(section)).performClick()
        leftProfile()
    }

    /** The link led to a list screen: the profile's photo button and its rows of books are gone. */
    private fun leftProfile() = app.waitUntil(15_000) {
        app.onAllNodes(hasContentDescription("Add Photo")).fetchSemanticsNodes().isEmpty() &&
            app.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().size == 1
    }

    /** A button with neither text nor description, as the Payment History link is. */
    private val unlabelled = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
        !SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) and
        !SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription)

    /** An author's header count ([label] "Book" or "Followers"), not the bottom bar's Book tab. */
    private fun openHeader(label: String) {
        app.onNode(hasText(label) and hasClickAction() and hasAnyAncestor(hasScrollToNodeAction())).performClick()
        leftProfile()
    }

    /** The author's own books, then the buyers of Monsoon Poems from its row. */
    private fun openBuyers() {
        openProfile("author@library.test", "author123")
        openHeader("Book")
        waitFor("Monsoon Poems")
        waitFor("11")
        scrollTo("Work in Progress")
        list.performScrollToIndex(3)
        onLineOf("Monsoon Poems", "Cancel").performClick()
    }

    /** Scrolls the list until [text] shows: past its end, the next page loads. */
    private fun scrollTo(text: String) =
        app.waitUntil(15_000) { runCatching { list.performScrollToNode(hasText(text)) }.isSuccess }

    private fun pullToRefresh() {
        list.performScrollToIndex(0)
        list.performTouchInput { swipeDown() }
    }

    private fun bounds(text: String) = app.onNodeWithText(text).fetchSemanticsNode().boundsInRoot

    private fun top(text: String) = bounds(text).top

    /** A node with [label] on the line of [text]. */
    private fun onLineOf(text: String, label: String) = app.onNode(hasText(label) and onLineOf(text))

    private fun onLineOf(text: String) = SemanticsMatcher("on the line of $text") { node: SemanticsNode ->
        val line = app.onNodeWithText(text).fetchSemanticsNode().boundsInRoot
        node.boundsInRoot.top < line.bottom && node.boundsInRoot.bottom > line.top
    }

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
        openProfile()
        waitFor("More")
        waitFor("Open")
        // The header lies as My Book's below it does: the title at the row's start, the button at its end.
        assertEquals(bounds("My Book").left, bounds("Bookmark").left)
        assertEquals(bounds("Open").right, bounds("More").right)
        openSection("Bookmark", hasText("More"))
        waitFor("Kings and Rivers")
        scrollTo("The River Road")
        call("reader3@library.test", "reader3", "books/bookmark/b12")
        pullToRefresh()
        waitFor("The Complete Chronicles")
    }

    @Test
    fun purchasedBooksArePagedAndRefreshed() {
        openProfile()
        openSection("My Book", hasText("Open"))
        waitFor("Purchased Books")
        waitFor("Monsoon Poems")
        scrollTo("The River Road")
        call("reader3@library.test", "reader3", "books/buy/b12")
        pullToRefresh()
        waitFor("The Complete Chronicles")
    }

    @Test
    fun paymentHistoryIsPagedAndRefreshed() {
        openProfile()
        openSection("Payment History", unlabelled)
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
        openProfile()
        openSection("Payment History", unlabelled)
        waitFor("650")
        onLineOf("650", "Pending").assertExists()
        onLineOf("600", "Succeeded").assertExists()
        onLineOf("550", "Failed").assertExists()
    }

    @Test
    fun followersArePagedAndRefreshed() {
        openProfile("author14@library.test", "author14")
        openHeader("Followers")
        waitFor("Reader Thirteen")
        scrollTo("Reader Three")
        call("reader13@library.test", "reader13", "books/follow/u14")
        pullToRefresh()
        app.waitUntil(15_000) { app.onAllNodes(hasText("Reader Thirteen")).fetchSemanticsNodes().isEmpty() }
        app.onNodeWithText("Reader Twelve").assertExists()
    }

    @Test
    fun ownBooksShowPurchasesAndOpenTheirBuyers() {
        openBuyers()
        waitFor("Reader Twelve")
        waitFor("Load More...")
    }

    @Test
    fun buyersAreGroupedByMonthNewestFirst() {
        openBuyers()
        waitFor("Nov 2025")
        assertTrue(top("Nov 2025") < top("Reader Twelve") && top("Reader Eight") < top("Oct 2025") && top("Oct 2025") < top("Reader Three"))
        click("Load More...")
        waitFor("Dec 2025")
        assertTrue(top("Dec 2025") < top("Reader One") && top("Reader One") < top("Nov 2025"))
    }
}
