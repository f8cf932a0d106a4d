/*
 * Adapts the ad list into a lazy-list item. Each composition passes the current ads.value to
 * ImageSliderScreen, so a changed ad list recomposes the slider.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import mm.chinlibrary.network.posts.Ads
import mm.chinlibrary.ulit.ImageSliderScreen

class HomeScreenImageSliderItem(
    private val ads: State<List<Ads>>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        ImageSliderScreen(
            imagesList = ads.value
        )
    }
}
