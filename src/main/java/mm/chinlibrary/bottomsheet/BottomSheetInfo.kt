/*
 * Shows a modal bottom sheet with a centred heading, then the version name, release notes and
 * website read from TokenManager, then an OK button. Both the OK button and the sheet's own
 * dismiss gestures call the same onDismissRequest. The caller therefore decides whether the sheet
 * stays in composition.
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
import mm.chinlibrary.network.api.TokenManager

/**
 * About the app: the version name, what is new in it and the website, as log-in stored them in
 * TokenManager.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetInfo(onDismissRequest: () -> Unit) {
    // The sheet opens fully expanded with no half-open stop, and every requested state change,
    // including hiding, is accepted.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true }
    )
    // Tapping the scrim, swiping down or pressing back routes to onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 1.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            Spacer(modifier = Modifier.height(20.dp))
            // The full-width Box centres only the heading. Everything after it keeps the Column's
            // start alignment.
            Box(modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center) {
                Text("Information", fontSize = 20.sp,
                    fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The TokenManager values are read each time this function composes.
            Text("Version : ${TokenManager.getVersionName()}", fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold)
            Spacer(modifier = Modifier.height(10.dp))
            Text("What's new", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            // The release notes have no label prefix and are shown as stored, wrapping over as
            // many lines as needed.
            Text(TokenManager.getWhatNew(), fontSize = 16.sp)
            Spacer(modifier = Modifier.height(10.dp))
            Text("Website : ${TokenManager.getWebsite()}", fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold)
            Spacer(modifier = Modifier.height(20.dp))
            // OK calls onDismissRequest directly and does not first animate the sheet state to
            // hidden.
            OutlinedButton(onClick = { onDismissRequest() },
                modifier = Modifier.fillMaxWidth()) {
                Text("OK")
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
