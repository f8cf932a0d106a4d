package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator

/**
 * Fits a no-argument click callback. Each call pops the top screen off this navigator.
 */
internal class PopNavigator(
    private val navigator: Navigator
) : () -> Unit {
    override fun invoke() {
        navigator.pop()
    }
}
