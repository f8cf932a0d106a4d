package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator

/**
 * Callback that removes the current screen from the top of the navigator's stack.
 */
class PopNavigator(
    private val navigator: Navigator,
) : () -> Unit {
    override fun invoke() {
        navigator.pop()
    }
}
