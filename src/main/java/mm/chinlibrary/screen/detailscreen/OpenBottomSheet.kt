/*
 * Sets the shared flag to true, recomposing whatever reads it.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.runtime.MutableState

fun openBottomSheet(showBottomSheetPage: MutableState<Boolean>) {
    showBottomSheetPage.value = true
}
