/*
 * Tests the book detail screen and defines extensions on AppTest for reaching it: open a card from
 * a grid, go to the top-up screen, look for red pixels, call the server directly. Cards open by
 * scrolling the grid to the title and tapping above it, then waiting for the Description heading.
 * showsRed reads what is drawn while api reads what the server stored, so a tap can be checked on
 * both sides. The tests cover display, bookmarks, author and category links, buying with and
 * without enough points, and logout by another device.
 */
package mm.chinlibrary

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import mm.chinlibrary.network.api.TokenManager
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

/** Opens the book [title] of a book grid: the title sits under its cover, which takes the click. */
internal fun AppTest.openCard(title: String) {
    // A lazy grid composes only items near the viewport, so the title must be in the tree before
    // it can be scrolled into full view.
    waitFor(title)
    app.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(title))
    // The title takes no taps; the click lands 60 pixels above its top edge, on the cover, which
    // must be fully on screen for that.
    app.onNodeWithText(title).performTouchInput { click(Offset(centerX, -60f)) }
    waitFor("Description")
}

/** Opens the book [title] from the Book tab. */
internal fun AppTest.openBook(title: String) {
    // click needs exactly one clickable node with this text, so the wait polls that same matcher
    // rather than any text "Book".
    app.waitUntil(15_000) { app.onAllNodes(hasText("Book") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
    click("Book")
    openCard(title)
}

/** Opens the reader's top-up: the only book the reader can't afford is in Old Mandalay's category. */
internal fun AppTest.openTopUp() {
    // Route: Old Mandalay's History category leads to The Complete Chronicles, whose price exceeds
    // the reader's points, so Buy offers Top up.
    openBook("Old Mandalay")
    click("History")
    openCard("The Complete Chronicles")
    click("Buy")
    click("Top up")
    waitFor("TopUp")
}

/** Whether the node [matcher] finds is drawn with pure red, as this app marks errors and bookmarks. */
internal fun AppTest.showsRed(matcher: SemanticsMatcher): Boolean = runCatching {
    // Root coordinates, the same space as the captured root image, so x and y index the bitmap
    // directly.
    val node = app.onNode(matcher).fetchSemanticsNode().boundsInRoot
    // Every pixel inside the node's bounds is tested; one exact RED pixel is enough for true.
    val screen = app.onAllNodes(isRoot())[0].captureToImage().asAndroidBitmap()
    (node.left.toInt() until node.right.toInt()).any { x ->
        (node.top.toInt() until node.bottom.toInt()).any { y -> screen.getPixel(x, y) == android.graphics.Color.RED }
    }
}.getOrDefault(false)

/** A call of the server's API ([body] makes it a POST), as the logged-in user. */
internal fun AppTest.api(path: String, body: String? = null): String {
    val c = URL(System.getProperty("chinlibrary.api.url") + path).openConnection() as HttpURLConnection
    // The token is the one the app holds, so the call acts as the logged-in user.
    c.setRequestProperty("Authorization", "Bearer " + TokenManager.getToken())
    // Writing to the output stream turns HttpURLConnection's default GET into a POST; without a
    // body the request stays a GET.
    if (body != null) {
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    // getInputStream throws on an error status, so a rejected call fails the test.
    return c.inputStream.readBytes().decodeToString()
}

class BookDetailTest : AppTest() {
    @Test
    fun detailShowsTheBookAndBackReturns() {
        logIn()
        openBook("Old Mandalay")
        // Texts like "2" or "History" can appear more than once, so only the first match is
        // checked.
        for (text in listOf("Point", "120", "Old Mandalay", "Author Two", "History", "Page", "2", "The royal city and its markets.")) {
            app.onAllNodesWithText(text)[0].assertExists()
        }
        app.onNodeWithContentDescription("Back").performClick()
        // Back lands on the grid, so openCard is used without returning to the Book tab.
        openCard("The River Road")
        waitFor("Free")
    }

    @Test
    fun bookmarkToggles() {
        logIn()
        openBook("Old Mandalay")
        // The seeded reader has this book bookmarked, so the icon starts red.
        assertTrue(showsRed(hasContentDescription("bookmark")))
        app.onNodeWithContentDescription("bookmark").performClick()
        // The size check ensures the next onNode, which needs exactly one match, finds a single
        // bookmark icon.
        app.waitUntil(10_000) { !showsRed(hasContentDescription("bookmark")) && app.onAllNodesWithContentDescription("bookmark").fetchSemanticsNodes().size == 1 }
        // The id is matched with its quotes so that, for example, "b30" would not count as "b3".
        assertTrue(!api("books/bookmarkall").contains("\"b3\""))
        app.onNodeWithContentDescription("bookmark").performClick()
        app.waitUntil(10_000) { showsRed(hasContentDescription("bookmark")) }
        assertTrue(api("books/bookmarkall").contains("\"b3\""))
    }

    @Test
    fun authorAndCategoryOpen() {
        logIn()
        openBook("Old Mandalay")
        click("Author Two")
        waitFor("Writes stories and histories.")
        // The back dispatcher must run on the main thread, hence runOnUiThread.
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        waitFor("Description")
        click("History")
        waitFor("A Short History of Print")
    }

    @Test
    fun authorAndCategoryDoNothingWhileUnknown() {
        logIn()
        app.waitUntil(15_000) { app.onAllNodes(hasText("Book") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        click("Book")
        waitFor("Old Mandalay")
        // Offline, the detail does not load: its author and category stay unknown.
        server.stop()
        openCard("Old Mandalay")
        // With no detail loaded, the unknown author and category show as the text "null"; rows[0]
        // and rows[1] are those two clickable rows.
        val rows = app.onAllNodes(hasText("null") and hasClickAction())
        rows[0].performClick()
        rows[1].performClick()
        // Tapping the unknown links must leave the detail screen in place.
        app.onNodeWithText("Description").assertExists()
    }

    @Test
    fun buyWithEnoughPoints() {
        logIn()
        openBook("Old Mandalay")
        click("Buy")
        // The confirm sheet shows the price, 120, and the balance, 500.
        waitFor("120P")
        app.onNodeWithText("500").assertExists()
        click("Buy Now")
        waitFor("You bought Old Mandalay.")
        // The server's balance drops from 500 to 500 - 120 = 380.
        assertTrue(api("user").contains("\"point\":380"))
        click("OK")
        click("Open")
        click("PDF")
        // The PDF reader's header shows the book's title; the detail is gone.
        waitFor("Old Mandalay")
        app.onNodeWithText("Description").assertDoesNotExist()
    }

    @Test
    fun shortOfPointsOffersTopUp() {
        logIn()
        openBook("Old Mandalay")
        click("History")
        openCard("The Complete Chronicles")
        click("Buy")
        // 900 exceeds the reader's 500 points, so the sheet offers Top up.
        waitFor("900P")
        click("Top up")
        waitFor("TopUp")
    }

    @Test
    fun anotherDeviceLogsOut() {
        logIn()
        waitFor("Book")
        // A login with another device id, sent as the same user, makes the server reject the app's
        // session on its next request.
        api("user/login", """{"email":"reader@library.test","password":"reader123","devices_id":"other-phone"}""")
        openBook("Old Mandalay")
        waitFor("Account used on another device")
        click("OK")
        waitFor("Please sign in to continue")
    }
}
