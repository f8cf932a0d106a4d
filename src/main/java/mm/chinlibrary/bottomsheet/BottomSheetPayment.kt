/*
 * Shows a modal bottom sheet with a centred "Pending Payments" heading and one full-width button.
 * The caller decides whether the sheet is on screen, and gets the same onDismissRequest callback
 * whether the user presses the button or dismisses the sheet.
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetPayment(onDismissRequest: () -> Unit) {
    // With skipPartiallyExpanded the sheet opens straight to full height, and because
    // confirmValueChange returns true every state change is accepted, so swipe-to-hide is never
    // blocked.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true }
    )
    // The sheet shows while it is composed, so the caller must stop composing it inside
    // onDismissRequest or it stays up.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState
    ) {

        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            Spacer(modifier = Modifier.height(20.dp))

            Box(modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center) {
                Text("Pending Payments", fontSize = 20.sp,
                    fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The button only closes the sheet through the caller's callback.
            OutlinedButton(onClick = { onDismissRequest() },
                modifier = Modifier.fillMaxWidth()){
                Text(text = "Continue to DownLoad")
            }

        }
    }
}
