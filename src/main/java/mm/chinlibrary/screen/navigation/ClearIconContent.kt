/*
 * Draws a clear icon that, when tapped, runs a ClearSearchAction built from the shared query text,
 * active flag and optional keyboard controller. The click handler is created once and reused
 * rather than rebuilt on every recomposition.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController

class ClearIconContent(
    private val keyboardController: SoftwareKeyboardController?,
    private val text: MutableState<String>,
    private val active: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // The remembered action stays the same across recompositions until the text state or
        // keyboard controller object changes.
        val onClick = remember(text, keyboardController) {
            ClearSearchAction(
                keyboardController = keyboardController,
                active = active,
                text = text
            )
        }

        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = null,
            modifier = Modifier.clickable(onClick = onClick)
        )
    }
}
