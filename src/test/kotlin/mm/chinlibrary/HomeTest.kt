/*
 * Tests the main screen: bottom tabs, the home page's points, banner, slider, category chips and
 * books, its search and Telegram button, and the update prompt. Links and calls are not launched
 * under Robolectric but recorded by the shadow application; opened() takes the next recorded
 * intent and returns its data address. Server changes are made by direct HTTP calls with the app's
 * token and then made visible through a pull to refresh.
 */
package mm.chinlibrary

import android.Manifest
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.unit.dp
import mm.chinlibrary.network.api.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Issue 5: the main screen's bottom bar and ad banner, and the home page. */
class HomeTest : AppTest() {
    /**
     * Matches the bottom bar's tabs by their Tab role rather than their text.
     */
    private val tabs = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
    /**
     * The loading indicator; a pull only counts once it has gone.
     */
    private val spinner = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)

    /** Logs in as the reader and waits for the home page's books. */
    private fun home() {
        logIn()
        waitFor("Tea Shop Tales")
    }

    /** The home page's scrolling column. */
    private fun page() = app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()

    /**
     * onActivity runs on the main thread, where the back dispatcher must be called.
     */
    private fun back() = app.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    private fun tab(name: String) = app.onNode(hasText(name) and tabs).performClick()

    /** The address of the next activity the app started (a browser, the store, a call). */
    private fun opened(): String? {
        // Lets the click's work finish so its intent has been started.
        app.waitForIdle()
        // nextStartedActivity removes the intent it returns, so each call sees a new one; null
        // when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.dataString
    }

    /** Clicks a book's cover, which lies above its title. */
    private fun openCover(title: String) =
        app.onAllNodesWithText(title).onFirst().performTouchInput { click(Offset(centerX, -100f)) }

    @Test
    fun tabsSwitchTheInnerScreenAndHideOnTheCategoryScreen() {
        home()
        tab("Book")
        waitFor("Search")
        // The home search's hint is gone, so the inner screen switched to the Book tab.
        assertEquals(0, app.onAllNodesWithText("Search Word").fetchSemanticsNodes().size)
        tab("Home")
        waitFor("Tea Shop Tales")
        // The clickable child in the Free Book heading's parent opens that category.
        app.onNodeWithText("Free Book").onParent().onChildren().filterToOne(hasClickAction()).performClick()
        waitFor("2")
        // No node with the Tab role remains: the bottom bar is hidden on the category screen.
        assertEquals(0, app.onAllNodes(tabs).fetchSemanticsNodes().size)
        back()
        // Home is the inner navigator's root again: one back leaves the app, no second Home lies below.
        waitFor("Tea Shop Tales")
        back()
        app.activityRule.scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun homeShowsPointsAdsCategoriesAndBooksAndRefreshes() {
        home()
        waitFor("500")
        app.onNodeWithContentDescription("Profile Picture").assertExists()
        app.onNode(hasText("Novel") and hasClickAction()).assertExists()
        waitFor("Monsoon Poems")
        // The reader spends 120 points elsewhere; pulling the page down shows the new balance.
        val buy = URL(System.getProperty("chinlibrary.api.url") + "books/buy/b3").openConnection() as HttpURLConnection
        buy.setRequestProperty("Authorization", "Bearer " + TokenManager.getToken())
        assertEquals(200, buy.responseCode)
        // A pull counts once the first load's spinner has gone.
        app.waitUntil(15_000) { app.onAllNodes(spinner).fetchSemanticsNodes().isEmpty() }
        page().performTouchInput { swipeDown() }
        // 500 - 120 = 380 after the refresh.
        waitFor("380")
    }

    @Test
    fun aBookOpensItsDetailAndACategoryChipItsBooks() {
        home()
        // onFirst because a title can appear in more than one home section; the tap lands 100
        // pixels above it, on the cover.
        openCover("The River Road")
        waitFor("A boat trip down the river, told in three short chapters.")
        back()
        // Two swipes bring the category chips into view.
        page().performTouchInput { repeat(2) { swipeUp() } }
        app.onNode(hasText("History") and hasClickAction()).performClick()
        waitFor("Kings and Rivers")
        // The search hint is absent because the category list, not the Book tab, opened.
        assertEquals(0, app.onAllNodesWithText("Search Word").fetchSemanticsNodes().size)
    }

    @Test
    fun updatePromptOpensTheStoreWhenTheServerHasANewerVersion() {
        // A version_code of "2", above the app's, makes the home page show the update prompt,
        // whose Open starts the store.
        server.setSetting("version_code", "2")
        home()
        click("Open")
        assertEquals("https://play.example/store/apps/details?id=mm.chinlibrary", opened())
    }

    @Test
    fun noUpdatePromptWhenTheVersionCodesAreEqual() {
        home()
        // Without the setting the codes are equal, so no Open button is shown.
        assertEquals(0, app.onAllNodesWithText("Open").fetchSemanticsNodes().size)
    }

    @Test
    fun bannerRotatesAndOpensWebsiteAndBook() {
        home()
        waitFor("Our website")
        click("Click")
        assertEquals("https://library.example/news", opened())
        // Advances the compose clock by ten seconds so the banner rotates to its next ad.
        app.mainClock.advanceTimeBy(10_000)
        waitFor("Free this week")
        // The second ad opens a book's detail instead of a website.
        click("Click")
        waitFor("A boat trip down the river, told in three short chapters.")
    }

    @Test
    fun sliderOpensTheBookAndCallsTheNumber() {
        // Granted first, so the second slide's click starts a call rather than asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        home()
        // The first node with a horizontal scroll range is the slider.
        val pager = app.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)).onFirst()
        // The first slide opens a book's detail.
        pager.performClick()
        waitFor("The royal city and its markets.")
        back()
        waitFor("Tea Shop Tales")
        // The next slide carries a phone number; clicking it starts a call intent.
        pager.performTouchInput { swipeLeft() }
        pager.performClick()
        assertEquals("tel:09400111222", opened())
    }

    @Test
    fun aCallWithoutThePermissionFromANonActivityContextOnlySaysSo() {
        // The application context is not an activity, so without the permission the call only
        // shows a toast.
        makePhoneCall(RuntimeEnvironment.getApplication(), "09400111222")
        assertEquals("Permission to make calls is not granted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun searchOpensTheResults() {
        home()
        val field = app.onNode(hasSetTextAction())
        field.performTextReplacement("Train")
        field.performImeAction()
        app.waitForIdle()
        // Once the search runs, the home page's books are gone.
        assertEquals(0, app.onAllNodesWithText("Tea Shop Tales").fetchSemanticsNodes().size)
        waitFor("Night Train")
    }

    @Test
    fun emptySearchDoesNothing() {
        home()
        // With an empty field the IME action leaves the home page and its hint in place.
        app.onNode(hasSetTextAction()).performImeAction()
        app.waitForIdle()
        app.onNodeWithText("Search Word").assertExists()
        app.onAllNodesWithText("Tea Shop Tales").onFirst().assertExists()
    }

    @Test
    fun telegramOpensTheChannel() {
        home()
        // The Telegram button sits right of the search field.
        app.onNode(hasSetTextAction()).performTouchInput { click(Offset(right + 30.dp.toPx(), centerY)) }
        assertEquals("https://t.me/example_channel", opened())
    }
}
