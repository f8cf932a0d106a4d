/*
 * Drives the two readers reached from a book's detail: the paged text reader for Monsoon Poems and
 * The River Road, and the PDF reader for file books. openBook reaches the detail by tapping the
 * cover above a title. style reads the TextStyle that the page was actually laid out with.
 * themeTap addresses the theme sheet's controls by their index among the dialog's clickable nodes.
 * The theme tests change size, alignment and colour, and check both the layout at once and the
 * layout after the reader is reopened. The PDF tests cover a stored file with its loading overlay,
 * and a link-type book that is bought first.
 */
package mm.chinlibrary

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The readers: a book's pages with their theme, and its PDF, opened from the book's Open button. */
class ReadingTest : AppTest() {
    /**
     * The first page of Monsoon Poems, which several tests wait on and style.
     */
    private val rain = "Rain on the roof, rain on the road."

    /** Logs in, finds [title] on the Book tab and opens its detail. */
    private fun openBook(title: String) {
        logIn()
        waitFor("Book")
        click("Book")
        waitFor(title)
        app.onAllNodesWithText(title)[0].performScrollTo()
        // Scrolling first puts the title on screen, so its bounds give a real tap point 40 px
        // above its top edge, at its horizontal centre.
        val bounds = app.onAllNodesWithText(title)[0].fetchSemanticsNode().boundsInRoot
        // The cover card above the title is what opens the book.
        app.onRoot().performTouchInput { click(Offset(bounds.center.x, bounds.top - 40f)) }
        waitFor("Description")
    }

    private fun style(text: String): TextStyle {
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the node's current layout; its layoutInput.style
        // is the merged style the text was drawn with.
        app.onNodeWithText(text).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // layouts[0] throws if the node gave no layout.
        return layouts[0].layoutInput.style
    }

    /** The theme sheet's taps in order: 0 close, 1 handle, 2-4 left/center/right, 5-8 colours 0,1,3,2. */
    private fun themeTap(index: Int) = app.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[index].performClick()

    @Test
    fun readsTheServersPagesAndGoesBack() {
        openBook("Monsoon Poems")
        click("Open")
        waitFor(rain)
        app.onNodeWithText("Rain").assertExists()
        // The page title Rain and the page number 1 show with the text.
        app.onNodeWithText("1").assertExists()
        val text = app.onNodeWithText(rain).fetchSemanticsNode().config[SemanticsProperties.Text].first()
        // single fails on zero or on two bold spans, so exactly one bold range must exist, and it
        // must cover "roof".
        val bold = text.spanStyles.single { it.item.fontWeight == FontWeight.Bold }
        assertEquals("roof", text.substring(bold.start, bold.end))
        // A left swipe turns to page 2, titled Clouds.
        app.onNodeWithText(rain).performTouchInput { swipeLeft() }
        waitFor("The clouds come in from the sea.")
        app.onNodeWithText("Clouds").assertExists()
        app.onNodeWithContentDescription("Back").performClick()
        // Back returns to the book's detail, where its description shows.
        waitFor("Poems for the rainy season.")
    }

    @Test
    fun jumpsToAPageFromThePageList() {
        openBook("Monsoon Poems")
        click("Open")
        waitFor(rain)
        app.onNodeWithContentDescription("Page").performClick()
        waitFor("2.Clouds")
        app.onNodeWithText("2.Clouds").performClick()
        waitFor("The clouds come in from the sea.")
        // The page list closes after a jump; this polls for up to 5 s until no 2.Clouds entry
        // remains.
        app.waitUntil(5000) { app.onAllNodesWithText("2.Clouds").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun themeChangesThePageAtOnceAndIsKept() {
        openBook("Monsoon Poems")
        click("Open")
        waitFor(rain)
        app.onNodeWithContentDescription("View").performClick()
        // 18 is the starting font size shown in the sheet.
        waitFor("18")
        click("+")
        themeTap(4)
        // + takes the size to 19; themeTap(4) is right alignment, and themeTap(6) is colour 1 in
        // the index list, which here draws white text.
        themeTap(6)
        style(rain).let {
            assertEquals(19.sp, it.fontSize)
            assertEquals(TextAlign.Right, it.textAlign)
            assertEquals(Color.White, it.color)
        }
        app.onNodeWithContentDescription("Close sheet").performClick()
        app.onNodeWithContentDescription("Back").performClick()
        waitFor("Open")
        // Leaving the reader and opening it again shows the theme is kept, not just held by the
        // open screen.
        click("Open")
        waitFor(rain)
        style(rain).let {
            assertEquals(19.sp, it.fontSize)
            assertEquals(TextAlign.Right, it.textAlign)
            assertEquals(Color.White, it.color)
        }
        app.onNodeWithContentDescription("View").performClick()
        // The sheet reopens at 19 too.
        waitFor("19")
    }

    @Test
    fun fontSizeStaysWithinTenToFifty() {
        openBook("Monsoon Poems")
        click("Open")
        waitFor(rain)
        app.onNodeWithContentDescription("View").performClick()
        waitFor("18")
        repeat(9) { click("-") }
        // Nine presses from 18 would give 9, but the size stops at 10.
        waitFor("10")
        assertEquals(10.sp, style(rain).fontSize)
        // 41 presses from 10 would give 51, but the size stops at 50.
        repeat(41) { click("+") }
        waitFor("50")
        assertEquals(50.sp, style(rain).fontSize)
    }

    @Test
    fun restylingKeepsTheScrollPosition() {
        val mist = "Mist lay on the water"
        openBook("The River Road")
        click("Open")
        waitFor(mist, substring = true)
        app.onNodeWithContentDescription("View").performClick()
        waitFor("18")
        // 32 presses take 18 to exactly 50, the largest size.
        repeat(32) { click("+") }
        waitFor("50")
        app.onNodeWithContentDescription("Close sheet").performClick()
        val top = app.onNodeWithText(mist, substring = true).fetchSemanticsNode().boundsInRoot.top
        app.onNodeWithText(mist, substring = true).performTouchInput { swipeUp() }
        // A swipe up moves the text up, so its top after the swipe is smaller than before.
        val scrolled = app.onNodeWithText(mist, substring = true).fetchSemanticsNode().boundsInRoot.top
        // A new alignment redraws the page where the reader is.
        app.onNodeWithContentDescription("View").performClick()
        // Right alignment lays the page out again.
        themeTap(4)
        app.onNodeWithContentDescription("Close sheet").performClick()
        assertTrue(scrolled < top)
        // An unchanged top shows the new layout kept the scroll offset.
        assertEquals(scrolled, app.onNodeWithText(mist, substring = true).fetchSemanticsNode().boundsInRoot.top)
    }

    @Test
    fun readsTheBooksPdfFileWithItsProgress() {
        openBook("Tea Shop Tales")
        // Frames wait for the test, so the overlay stays on screen until it is seen.
        app.mainClock.autoAdvance = false
        click("Open")
        // Advances 300 ms of frames by hand, enough to compose the overlay while the file still
        // loads.
        app.mainClock.advanceTimeBy(300)
        app.onNodeWithText("Loading:", substring = true).assertExists()
        app.mainClock.autoAdvance = true
        // With frames running again, the reader loads and shows page 1 of the three-page file.
        waitFor("Page 1 of 3", substring = true)
        // The loading overlay is gone once the page indicator shows.
        assertTrue(app.onAllNodesWithText("Loading:", substring = true).fetchSemanticsNodes().isEmpty())
        app.onNodeWithText("Tea Shop Tales").assertExists()
    }

    @Test
    fun readsAPdfOfTypeLinkFromItsAbsoluteAddress() {
        openBook("A Short History of Print")
        click("Buy")
        click("Buy Now")
        waitFor("OK")
        // The book is bought first, and OK closes the purchase result before Open is awaited.
        click("OK")
        waitFor("Open")
        click("Open")
        // The same indicator as the stored file shows that the PDF at the absolute link loaded.
        waitFor("Page 1 of 3", substring = true)
    }
}
