/*
 * Shows a full-height modal sheet where the user edits a bio and saves it. The text starts from
 * bio and is kept in local state while the user types. It reaches the view model only when the
 * save button is pressed. onUpdate runs after that, and closing the sheet is left to
 * onDismissRequest.
 */
package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import mm.chinlibrary.ulit.InputFieldDescription
import mm.chinlibrary.viewmodel.ProfleViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetBio(
    viewModel: ProfleViewModel,
    onDismissRequest: () -> Unit, bio: String, onUpdate: () -> Unit,
) {
    // Seeded from bio once. remember has no key, so a new bio argument does not reset text that is
    // already being edited while the sheet stays composed.
    val description = remember { mutableStateOf(bio) }
    // skipPartiallyExpanded opens the sheet straight to full height. confirmValueChange accepts
    // every change, so a swipe down closes the sheet and calls onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest, sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { true })
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(10.dp))
            InputFieldDescription(
                label = "Bio",
                value = description.value,
                placeholder = "Bio",
                isError = false,
                onValueChange = {
                    // Bio is limited to 150 characters
                    if (it.length <= 150) {
                        // An edit past the limit is dropped whole, not cut: with 148 characters,
                        // pasting 5 more leaves the old 148.
                        description.value = it
                    }
                },
                color = MaterialTheme.colorScheme.onBackground,
            )
            OutlinedButton(
                onClick = {
                    // A blank bio falls back to a default text
                    if (description.value.isNotEmpty()) {
                        // Only an empty string gets the default; text made only of spaces is
                        // passed on as typed.
                        viewModel.getBio(description.value)
                    } else {
                        viewModel.getBio("Hello...")
                    }
                    onUpdate()
                },
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletonsBottomSheetBioKt.saveLabel
            )
        }
    }
}
