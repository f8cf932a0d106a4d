package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import mm.chinlibrary.viewmodel.BookIdViewModel

internal class LoadingGridItem(private val viewModel: BookIdViewModel) {

    @Composable
    fun LazyGridItemScope.Content() {
        // Emits nothing once isLoad is true, so the footer item takes no height.
        if (!viewModel.isLoad) {
            LoadingScreen()
        }
    }
}
