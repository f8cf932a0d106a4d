/*
 * Renders a list of string labels as bold 16sp Material 3 dropdown menu entries, and each entry
 * passes its own label to one shared click callback.
 */
package mm.chinlibrary.ulit

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class DropdownItems(
    private val dropdownItems: List<String>,
    private val onItemClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Entries follow list order, duplicate labels give duplicate entries, and an empty list
        // renders nothing.
        dropdownItems.forEach { label ->
            DropdownMenuItem(
                text = {
                    Text(
                        text = label,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                },
                onClick = { onItemClick(label) }
            )
        }
    }
}
