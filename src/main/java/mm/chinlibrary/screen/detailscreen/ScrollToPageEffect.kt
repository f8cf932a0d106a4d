package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls the pager to the specified page.
 *
 * @property pagerState The pager state used for controlling the page scroll.
 * @property page The page index to scroll to.
 */
class ScrollToPageEffect(
    private val pagerState: PagerState,
    private val page: Int
) {
    /**
     * Invoke the function to animate the pager to the specified page.
     * This function is marked as `suspend` and should be called within a coroutine scope.
     */
    suspend operator fun invoke() {
        // Suspends until the animation ends, or stops when the calling coroutine is cancelled.
        pagerState.animateScrollToPage(page)
    }
}
