package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator

/**
 * Wraps navigator.pop() as a plain () -> Unit so it can be passed as a callback.
 */
class PopNavigatorAction(private val navigator: Navigator) : () -> Unit{
    override fun invoke() {
        navigator.pop()
    }
}
