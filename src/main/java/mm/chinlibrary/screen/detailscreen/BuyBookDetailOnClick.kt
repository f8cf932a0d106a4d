/*
 * Click action that pushes the buy detail screen for a book.
 */
package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.network.posts.Book

internal class BuyBookDetailOnClick(
    private val item:Book,
    private val navigator: Navigator,
): () -> Unit {
    override fun invoke() {
        // Navigates only when the count is positive. A null count is treated as 0, so the click
        // does nothing.
        if ((item.count?:0)>0){
            navigator +=BuyDetailScreen(item.id.toString(),item.title.toString())

        }
    }
}
