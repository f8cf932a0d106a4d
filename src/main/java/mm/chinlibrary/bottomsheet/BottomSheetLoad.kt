/*
 * Shows a full-height modal sheet that reports the state held by the view model. While isBuyLoad
 * is true it shows LoadingScreen. Once it is false, it shows message centred in bold with an OK
 * button. That button closes the sheet through onDismissRequest, the same callback used when the
 * sheet is swiped away.
 */
package mm.chinlibrary.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mm.chinlibrary.screen.navigation.LoadingScreen
import mm.chinlibrary.viewmodel.BookDetailViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetLoad(
    viewModel: BookDetailViewModel,
    onDismissRequest: () -> Unit
) {
    // Kept across recompositions. It opens straight to full height and accepts every state change,
    // so a swipe down dismisses it.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true }
    )

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This check and the one below are exact opposites, so a single pass shows either the
            // loader or the message block, never both.
            if (viewModel.isBuyLoad) {
                LoadingScreen()
            }

            // One value spaces the content: 20 dp under the loader, or 20 dp above and again below
            // the message.
            val spacing = 20.dp
            Spacer(Modifier.height(spacing))

            if (viewModel.isBuyLoad.not()) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = viewModel.message,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                Spacer(Modifier.height(spacing))
                OutlinedButton(
                    onClick = { onDismissRequest() },
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletonsBottomSheetLoadKt.okLabel
                )
            }
        }
    }
}
