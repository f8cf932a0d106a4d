/*
 * Click handler that sets the shared showBottomSheetThene flag to true; nothing here sets it back.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState

class OpenThemeBottomSheet(
    private val showBottomSheetThene: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showBottomSheetThene.value = true //openBottomSheet
    }

}
