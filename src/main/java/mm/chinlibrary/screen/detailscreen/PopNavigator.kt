/*
 * Click handler that pops the current screen off the navigator stack.
 */
package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator

internal class PopNavigator(private val navigator: Navigator) : () -> Unit {
    override fun invoke() {
        navigator.pop()
    }
}
