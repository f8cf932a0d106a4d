/*
 * Click handler that pushes a new BuyBookAllScreen onto the navigator each time it is invoked.
 */
package mm.chinlibrary.screen.navigation

import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.screen.detailscreen.BuyBookAllScreen

internal class BuyBookAllClick(
    private val navigator: Navigator
) : () -> Unit {
    override fun invoke() {
        navigator += BuyBookAllScreen()
    }
}
