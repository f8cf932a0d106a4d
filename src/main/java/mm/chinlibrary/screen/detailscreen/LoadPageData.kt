/*
 * Coroutine body for the screen's LaunchedEffect that asks the view model for data for the
 * screen's id.
 */
package mm.chinlibrary.screen.detailscreen

import kotlinx.coroutines.CoroutineScope
import mm.chinlibrary.viewmodel.PageViewModel

class LoadPageData(
    private val viewModel: PageViewModel,
    private val screen: PageViewScreen,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.data(screen.id)
    }
}
