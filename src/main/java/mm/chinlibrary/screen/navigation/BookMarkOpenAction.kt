/*
 * A no-argument callback that pushes a new BookMarkScreen onto the navigator each time it is
 * invoked.
 */
package mm.chinlibrary.screen.navigation

import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.screen.detailscreen.BookMarkScreen

/**Open Book Mark Screen*/
class BookMarkOpenAction(
    private val navigator: Navigator
) : () -> Unit {

    override fun invoke() {
        navigator += BookMarkScreen()
    }

}
