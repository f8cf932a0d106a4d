/*
 * Suspends until the scroll offset jumps to zero, with no animation.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.ScrollState

suspend fun scrollToTop(scrollState: ScrollState) = scrollState.scrollTo(0)
