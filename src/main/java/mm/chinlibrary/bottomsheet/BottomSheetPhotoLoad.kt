/*
 * Shows a modal bottom sheet for the result of a photo load, driven by two values read from
 * ProfleViewModel. While isLoad is true it shows LoadingScreen. Once isLoad is false it shows the
 * view model's message and a Continue button that calls onDismissRequest. The caller controls
 * visibility and must stop composing the sheet when dismissed.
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
import mm.chinlibrary.viewmodel.ProfleViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetPhotoLoad(viewModel: ProfleViewModel,
                         onDismissRequest: () -> Unit) {
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true, confirmValueChange = {true}
    )
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            // The sheet changes only when the composable runs again, so isLoad and message update
            // on screen only if the view model's reads are observable by Compose.
            if(viewModel.isLoad) LoadingScreen()
            // This spacer is drawn in both cases, so there is always a 20.dp gap below the loader
            // or at the top.
            Spacer(modifier = Modifier.height(20.dp))

            // While loading there is no button, so swiping or tapping outside is the only way to
            // close the sheet, and it still calls onDismissRequest.
            if(!viewModel.isLoad){
                Box(modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center) {
                    Text(viewModel.message, fontSize = 20.sp,
                        fontWeight = FontWeight.Bold)
                }
                Spacer(modifier = Modifier.height(20.dp))
                // Continue runs nothing on the view model and only asks the caller to close the
                // sheet.
                OutlinedButton(onClick = { onDismissRequest() },
                    modifier = Modifier.fillMaxWidth()){
                    Text(text = "Continue")
                }
            }
        }
    }
}
