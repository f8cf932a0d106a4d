/*
 * Query-change callback that stores each new string in the shared text state.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.MutableState

class SearchQueryAction(
    private val text: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        text.value = it
    }
}
