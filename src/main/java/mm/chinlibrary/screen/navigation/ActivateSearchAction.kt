/*
 * Callback that switches the shared search-active state on whenever it is invoked.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.runtime.MutableState

class ActivateSearchAction(
    private val active: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        active.value = true
    }
}
