/*
 * Shows the settings items in a Material DropdownMenu whose visibility follows menuExpanded.
 * Dismissing it by an outside tap or back press sets menuExpanded to false.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import mm.chinlibrary.preferences.StringSettingConfig

internal class MenuDropdown(
    private val menuExpanded: MutableState<Boolean>,
    private val login:StringSettingConfig,
    private val showBottomSheetPassword: MutableState<Boolean>,
    private val showBottomSheetInfo: MutableState<Boolean>,
) {

    @Composable
    fun Content() {
        // Dropdown menu
        DropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = { menuExpanded.value = false },
        ) {
            // Each composition builds a fresh DropdownMenuColumnContent, and with makes the menu's
            // ColumnScope the receiver that its Content extension needs.
            with(DropdownMenuColumnContent(login,showBottomSheetPassword,menuExpanded,showBottomSheetInfo)) {
                Content()
            }
        }
    }
}
