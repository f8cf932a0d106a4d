/*
 * Click handler that ends a search: it turns the active state off, hides the software keyboard
 * when a controller exists, and empties the query text.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

class ClearSearchAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val active: MutableState<Boolean>,
    private val text: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        active.value = false
        keyboardController?.hide()
        text.value = ""
    }
}
