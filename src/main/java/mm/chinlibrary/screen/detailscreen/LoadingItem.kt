/*
 * Grid footer item that shows LoadingScreen only while isLoad is false, which BookGridItem sets
 * when it requests the next page.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import mm.chinlibrary.viewmodel.BookMarkAllViewModel

internal class LoadingItem(
    private val viewModel: BookMarkAllViewModel
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        if (!viewModel.isLoad) {
            LoadingScreen()
        }
    }
}
