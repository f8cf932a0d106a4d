/*
 * Back callback that pops the navigator, then re-arms the view model so the next detail screen
 * loads its book again and does not add a purchase.
 */
package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.viewmodel.BookDetailViewModel

internal class NavigatePopAction(
    private val navigator: Navigator,
    private val viewModel: BookDetailViewModel
) : () -> Unit {
    override fun invoke() {
        navigator.pop()
        viewModel.isFast = true
        viewModel.buyBook = false
    }
}
