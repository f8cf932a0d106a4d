/*
 * Tests the Book tab: its grid's pull to refresh and paging, its search bar and the category and
 * free-book lists. Most tests log in and open the Book tab first. Loading is tracked through
 * indeterminate progress bars, and paging through the count of each title after scrolling past the
 * grid's end. Covers are opened by tapping above their titles, which take no taps themselves.
 */
package mm.chinlibrary

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.assertIsNotFocused
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.espresso.Espresso.pressBack
import org.junit.Assert.assertTrue
import org.junit.Test

/** Issue 6: the Book tab, its search and the category lists, against the server stand-in. */
class BooksTest : AppTest() {
    private val grid get() = app.onNode(hasScrollToIndexAction())
    /**
     * Searched in the unmerged tree (true), so a spinner merged into a parent node is still
     * counted.
     */
    private val spinners get() = app.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate), true)

    private fun openBookTab() {
        logIn()
        waitFor("Home")
        click("Book")
        waitFor("The River Road")
    }

    /** Taps the cover above a book's title (the title itself takes no taps). */
    private fun openCover(title: String) =
        app.onNodeWithText(title).performTouchInput { this.click(Offset(centerX, -50f)) }

    @Test
    fun theBookTabRefreshesAndOpensABook() {
        openBookTab()
        // The spinner is awaited first, then its absence; waiting only for absence could pass
        // before the refresh even began.
        grid.performTouchInput { swipeDown() }
        app.waitUntil(5000) { spinners.fetchSemanticsNodes().isNotEmpty() }
        app.waitUntil(5000) { spinners.fetchSemanticsNodes().isEmpty() }
        openCover("Old Mandalay")
        waitFor("The royal city and its markets.")
    }

    @Test
    fun theGridLoadsTheNextPageAtItsEndAndStopsAtTheServersTotal() {
        openBookTab()
        // Letters Home is on the first page; reaching it brings the grid near its end so the next
        // page is requested.
        grid.performScrollToNode(hasText("Letters Home"))
        // Retried until the next page has loaded The Complete Chronicles, which
        // performScrollToNode cannot reach before then.
        app.waitUntil(10000) { runCatching { grid.performScrollToNode(hasText("The Complete Chronicles")) }.isSuccess }
        // Gives any further page request time to happen, so the counts below would catch a page
        // loaded twice or past the total.
        Thread.sleep(1500)
        // Each title appearing exactly once shows no page was appended twice; no spinner shows
        // nothing more is loading.
        app.onAllNodesWithText("Kings and Rivers").assertCountEquals(1)
        app.onAllNodesWithText("The Complete Chronicles").assertCountEquals(1)
        spinners.assertCountEquals(0)
    }

    @Test
    fun searchOpensTheResults() {
        openBookTab()
        app.onNode(hasSetTextAction()).performTextReplacement("River")
        app.onNode(hasSetTextAction()).performImeAction()
        waitFor("Kings and Rivers")
        // The query shows as the results screen's title.
        app.onNodeWithText("River").assertExists()
        app.onNodeWithText("Night Train").assertDoesNotExist()
    }

    @Test
    fun aLongSearchTitleStaysBetweenTheBackButtonAndTheEdge() {
        openBookTab()
        val query = "Kings and Rivers of the old delta and the hills beyond them"
        app.onNode(hasSetTextAction()).performTextReplacement(query)
        app.onNode(hasSetTextAction()).performImeAction()
        // The back button exists only on the results screen, so its appearance shows the search
        // opened.
        app.waitUntil(10000) { app.onAllNodesWithContentDescription("Back Button in Book Detail").fetchSemanticsNodes().isNotEmpty() }
        val back = app.onNodeWithContentDescription("Back Button in Book Detail").fetchSemanticsNode().boundsInRoot
        val title = app.onNodeWithText(query).fetchSemanticsNode()
        // The title starts at or after the back button's right edge.
        assertTrue(back.right <= title.positionInRoot.x)
        // The title's right edge stays within the root's width, so a long query is not laid out
        // past the screen.
        assertTrue(title.positionInRoot.x + title.size.width <= app.onRoot().fetchSemanticsNode().size.width)
    }

    @Test
    fun anEmptySearchOnlyClosesTheBar() {
        openBookTab()
        val field = app.onNode(hasSetTextAction())
        // The field takes focus on a tap.
        field.performClick().assertIsFocused()
        // With no text, the IME action only drops focus: no results screen opens and the grid
        // stays.
        field.performImeAction()
        field.assertIsNotFocused()
        app.onNodeWithContentDescription("Back Button in Book Detail").assertDoesNotExist()
        app.onNodeWithText("The River Road").assertExists()
    }

    @Test
    fun freeBooksAndACategoryShowTheirTitleAndCount() {
        logIn()
        waitFor("Free Book")
        // Picks the clickable sibling of the Free Book heading, the one node in the heading's
        // parent that takes clicks.
        app.onNode(hasClickAction() and hasParent(hasAnyChild(hasText("Free Book")))).performClick()
        // The category screen shows its book count beside the title; two free books here.
        waitFor("2")
        app.onNodeWithText("Free Book").assertExists()
        app.onNodeWithText("Tea Shop Tales").assertExists()
        pressBack()
        click("Book")
        waitFor("The River Road")
        openCover("The River Road")
        waitFor("Novel")
        // The category chip on The River Road's detail opens its list; five books here.
        click("Novel")
        waitFor("5")
        app.onNodeWithText("Novel").assertExists()
    }
}
