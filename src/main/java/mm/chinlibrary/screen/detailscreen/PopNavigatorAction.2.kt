package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator

/**
 * Back action that removes the top screen from the given navigator's stack.
 */
class PopNavigatorAction(private val navigator: Navigator): () -> Unit {
    override fun invoke() {
        navigator.pop()
    }
}
