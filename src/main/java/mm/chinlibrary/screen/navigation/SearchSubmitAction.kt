/*
 * Submit handler for the search bar. It always closes the search and hides the keyboard. It pushes
 * a BookSearchScreen only when the current text is non-empty.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.screen.detailscreen.BookSearchScreen

class SearchSubmitAction(
    private val navigator: Navigator,
    private val keyboardController: SoftwareKeyboardController?,
    private val text: MutableState<String>,
    private val active: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        // The query comes from the shared text state, not from the submitted argument.
        val query = text.value
        if (query.isNotEmpty()) {
            active.value = false
            navigator += BookSearchScreen(query)
            keyboardController?.hide()
        } else {
            active.value = false
            keyboardController?.hide()
        }
    }
}
