package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator

/**
 * Back action as a value: pops one screen from this navigator.
 */
class PopNavigator(private val navigator: Navigator) : () -> Unit {

    override operator fun invoke() {
        navigator.pop()
    }
}
