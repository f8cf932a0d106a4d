/*
 * Click action that pops the top screen off the given navigator.
 */
package mm.chinlibrary.screen.detailscreen

import cafe.adriel.voyager.navigator.Navigator

internal class NavigatorPopAction(
    private val navigator: Navigator
) : () -> Unit {
    override fun invoke() {
        navigator.pop()
    }
}
