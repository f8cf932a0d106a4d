/*
 * Callback that pops the top screen off the given navigator.
 */
package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator

class PopNavigatorAction(
    private val navigator: Navigator
) : () -> Unit {
    override fun invoke() {
        navigator.pop()
    }
}
