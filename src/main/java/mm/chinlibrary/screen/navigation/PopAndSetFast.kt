/*
 * Back action: pops the current screen, then sets isFast so the next Content run with this view
 * model reloads the books.
 */
package mm.chinlibrary.screen.navigation

import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.viewmodel.AuthorProfleViewModel

class PopAndSetFast(val navigator: Navigator, val viewModel: AuthorProfleViewModel) : () -> Unit{
    override fun invoke() {
        navigator.pop()
        viewModel.isFast = true
    }
}
