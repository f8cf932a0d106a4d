/*
 * Lazy-list item that shows LoadingScreen while the view model's isLoad is false.
 * FollowItemContent clears that flag just before requesting another page.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import mm.chinlibrary.screen.navigation.LoadingScreen
import mm.chinlibrary.viewmodel.FollowViewModel

class FollowLoadingItem(private val viewModel: FollowViewModel):@Composable (LazyItemScope)-> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        if (!viewModel.isLoad) {
            LoadingScreen()
        }
    }
}
