/*
 * Drives an author's profile: each test logs in, opens The River Road from the Book tab and
 * follows its author link, then checks the header's book and follower counts and the follow button
 * against the server. Changes made behind the app's back go through direct HTTP calls carrying the
 * app's own bearer token. The app learns of them only through a pull to refresh or by reopening
 * the screen.
 */
package mm.chinlibrary

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import mm.chinlibrary.network.api.TokenManager
import org.junit.Test
import java.net.URL

/** Issue 10: an author's profile, reached from a book's detail, against the server stand-in. */
class AuthorTest : AppTest() {
    /**
     * A getter, so each use looks the grid up in the current tree; onNode fails when more than one
     * node matches, so this relies on the screen holding a single grid that can scroll to an
     * index.
     */
    private val grid get() = app.onNode(hasScrollToIndexAction())

    /**
     * The offset is relative to the title's own bounds: the tap lands at its horizontal centre, 50
     * pixels above its top edge, on the cover.
     */
    private fun openCover(title: String) =
        app.onNodeWithText(title).performTouchInput { this.click(Offset(centerX, -50f)) }

    private fun openTheAuthorOfTheRiverRoad() {
        logIn()
        waitFor("Home")
        click("Book")
        waitFor("The River Road")
        openCover("The River Road")
        // The detail loads asynchronously, so the author link is waited for before it is clicked.
        waitFor("Author Two")
        click("Author Two")
        // The author's bio shows once the profile has loaded.
        waitFor("Writes stories and histories.")
    }

    /** Waits for the header's "Book" and "Followers" counts. */
    private fun waitForCounts(books: String, followers: String) = app.waitUntil(5000) {
        // Both checks must hold in the same poll. A header cell whose merged texts include both
        // "12" and "Book" matches, while the bottom bar's Book tab, which has no number, does not.
        app.onAllNodes(hasText(books) and hasText("Book")).fetchSemanticsNodes().isNotEmpty() &&
            app.onAllNodes(hasText(followers) and hasText("Followers")).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun anAuthorShowsTheProfileAndPagedBooksThatRefreshAndOpen() {
        openTheAuthorOfTheRiverRoad()
        waitForCounts("12", "1")
        // The reader starts out following this author.
        app.onNodeWithText("Unfollow").assertExists()
        // The reader stops following the author elsewhere; a pull shows the server's new state.
        URL(System.getProperty("chinlibrary.api.url") + "books/follow/u2").openConnection()
            .apply { setRequestProperty("Authorization", "Bearer " + TokenManager.getToken()) }
            .getInputStream().use { it.readBytes() }
        // The swipe starts a refresh; the follower count must drop from 1 to 0 while the book
        // count stays at 12.
        grid.performTouchInput { swipeDown() }
        waitForCounts("12", "0")
        waitFor("Follow")
        // performScrollToNode throws until the paged grid has loaded the page holding the book, so
        // it is retried inside runCatching until it succeeds or ten seconds pass.
        app.waitUntil(10000) { runCatching { grid.performScrollToNode(hasText("The Complete Chronicles")) }.isSuccess }
        openCover("The Complete Chronicles")
        waitFor("Every chronicle in one book.")
    }

    @Test
    fun followAndUnfollowShowTheServersStateAndMoveTheCountByOne() {
        // Unlike the first test, this one changes the follow state through the app's own button.
        openTheAuthorOfTheRiverRoad()
        waitForCounts("12", "1")
        click("Unfollow")
        waitFor("Follow")
        waitForCounts("12", "0")
        // Back returns to the book; the author opened again shows what the server holds.
        app.onNodeWithContentDescription("Back Button").performClick()
        waitFor("A boat trip down the river, told in three short chapters.")
        // Reopening the author fetches the profile again, so the 0 shows that the server kept the
        // unfollow rather than only the screen.
        click("Author Two")
        waitFor("Follow")
        waitForCounts("12", "0")
        click("Follow")
        waitFor("Unfollow")
        waitForCounts("12", "1")
    }
}
