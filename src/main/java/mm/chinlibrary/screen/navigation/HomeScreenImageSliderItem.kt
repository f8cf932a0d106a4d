/*
 * Adapts the ad list into a lazy-list item. Each composition passes the current objects.value to
 * ImageSliderScreen, so a changed ad list recomposes the slider.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import mm.chinlibrary.network.posts.Ads
import mm.chinlibrary.ulit.ImageSliderScreen

class HomeScreenImageSliderItem(
    private val objects: State<List<Ads>>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        ImageSliderScreen(
            imagesList = objects.value
        )
    }
}
