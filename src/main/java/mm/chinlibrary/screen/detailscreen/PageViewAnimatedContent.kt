package mm.chinlibrary.screen.detailscreen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import mm.chinlibrary.ColumnVerticalScrollbar
import mm.chinlibrary.network.posts.Page

/**
 * Content that shows a pager for displaying page content.
 *
 * @property scrollState The scroll state for the vertical scrollbar.
 * @property pagerState The pager state for the horizontal pager.
 * @property pageData The state containing the list of page data to display.
 * @property size The state controlling the font size of the page text.
 * @property textColor The state controlling the color of the page text.
 * @property textAlign The state controlling the alignment of the page text.
 */
class PageViewAnimatedContent(
    private val scrollState: ScrollState,
    private val pagerState: PagerState,
    private val pageData: State<List<Page>>,
    private val size: MutableState<Int>,
    private val textColor: MutableState<Color>,
    private val textAlign: MutableState<String>
) {
    /**
     * Invoke function to compose the pager view within the provided [AnimatedVisibilityScope].
     * The content will be displayed inside a [ColumnVerticalScrollbar] with a [HorizontalPager]
     * inside it to show the page content, as long as there is page data.
     *
     * @param scope The receiving [AnimatedVisibilityScope].
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The scrollbar and the pager's verticalScroll share one scrollState, so the scrollbar
        // follows the pager's vertical offset.
        ColumnVerticalScrollbar(
            scrollState = scrollState,
            modifier = Modifier
        ) {
            // With no pages the pager is never composed, leaving only an empty scrollbar column.
            if (pageData.value.isNotEmpty()) {
                // All pages share the same scrollState, so a vertical offset carries over when the
                // user swipes to another page.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState),
                    verticalAlignment = Alignment.Top,
                    pageContent = { page ->
                        PagerPageContent(
                            page = page,
                            scrollState = scrollState,
                            size = size,
                            pageData = pageData,
                            textColor = textColor,
                            textAlign = textAlign
                        )
                    }
                )
            }
        }
    }
}
