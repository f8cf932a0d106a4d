/*
 * Wraps the bookmark request for the screen's book id as a plain no-argument callback.
 */
package mm.chinlibrary.screen.detailscreen

import mm.chinlibrary.viewmodel.BookDetailViewModel

internal class BookmarkAction(
    private val viewModel: BookDetailViewModel,
    private val screen: BookDetailScreen
) : () -> Unit {
    override fun invoke() {
        viewModel.getBookmark(screen.id)
    }
}
