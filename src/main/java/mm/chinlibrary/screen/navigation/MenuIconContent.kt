/*
 * Draws the settings icon followed by the settings dropdown. It forwards the shared menu and sheet
 * flags and the login setting to MenuDropdown without reading any of them itself.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.setting
import mm.chinlibrary.preferences.StringSettingConfig
import org.jetbrains.compose.resources.painterResource

internal class MenuIconContent(
    private val menuExpanded: MutableState<Boolean>,
    private val login:StringSettingConfig,
    private val showBottomSheetPassword: MutableState<Boolean>,
    private val showBottomSheetInfo: MutableState<Boolean>,
) {

    @Composable
    fun Content() {
        Icon(
            painter = painterResource(Res.drawable.setting),
            contentDescription = null,
        )

        // The nested theme copies the current shapes but replaces extraSmall with 16dp rounded
        // corners. Material 3 menus use extraSmall for their container, so only the dropdown gets
        // rounded corners.
        MaterialTheme(
            shapes = MaterialTheme.shapes.copy(extraSmall = RoundedCornerShape(16.dp)),
        ) {
            MenuDropdown(menuExpanded,login,showBottomSheetPassword,showBottomSheetInfo).Content()
        }
    }

}
