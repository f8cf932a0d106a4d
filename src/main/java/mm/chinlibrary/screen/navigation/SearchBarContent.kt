/*
 * Builds the search bar from the shared text and active states and connects each bar event to a
 * small action object. Editing the query updates the text, and submitting can open a book search
 * screen. Activating the bar turns the active flag on, and the trailing icon clears the search.
 * The text and active values are read during composition, so a change to either one recomposes the
 * bar.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController
import cafe.adriel.voyager.navigator.Navigator
import mm.chinlibrary.view.CustomSearchBar

class SearchBarContent(
    private val text: MutableState<String>,
    private val navigator: Navigator,
    private val keyboardController: SoftwareKeyboardController?,
    private val active: MutableState<Boolean>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        val textValue = text.value
        val onQueryChange = remember(text) { SearchQueryAction(text) }
        val onSearch = remember(text, navigator, keyboardController) {
            SearchSubmitAction(
                navigator = navigator,
                keyboardController = keyboardController,
                text = text,
                active = active
            )
        }
        val isActive = active.value
        // This action has no keys, so the first ActivateSearchAction stays in use for as long as
        // this content remains composed.
        val onActiveChange = remember { ActivateSearchAction(active) }

        CustomSearchBar(
            textValue,
            onQueryChange,
            onSearch,
            isActive,
            onActiveChange,
            placeHolder = { Text("Search Word") },
            leadingIcon = { Icon(Icons.Filled.Search, null) },
            trailingIcon = {
                ClearIconContent(
                    keyboardController = keyboardController,
                    text = text,
                    active = active
                )()
            }
        )
    }
}
