/*
 * Fills a column slot with a tappable payment-photo area. Tapping anywhere sets openImagePicker to
 * true, and once selectedImage holds a bitmap, that bitmap replaces the add-photo placeholder. The
 * three MutableState objects belong to the caller, so reads here recompose the area whenever the
 * caller changes them.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class PaymentPhotoContent(val openImagePicker: MutableState<Boolean>,val selectedImage: MutableState<ImageBitmap?>,val photoError:MutableState<Boolean>): @Composable ((ColumnScope)->Unit) {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // fillMaxSize makes the whole slot the tap target and lets the centering apply across all
        // of it.
        Column(
            Modifier.fillMaxSize().clickable {
                // Only sets the request flag and never resets it, so a tap while it is already
                // true changes no state.
                openImagePicker.value = true
            }, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Placeholder until a photo is picked; red while the photo is flagged as missing
            if (selectedImage.value == null) {
                Icon(Icons.Default.AddCircle, contentDescription = "Back",
                    tint = if (photoError.value) Color.Red else MaterialTheme.colorScheme.onBackground)
                Spacer(Modifier.height(5.dp))
                // One line with an ellipsis keeps the label from wrapping in a narrow slot; its
                // color follows the same rule as the icon tint.
                Text("add payment photo", color = if (photoError.value) Color.Red else MaterialTheme.colorScheme.onBackground, fontSize = 17.sp, fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis, maxLines = 1)
            } else {
                // This branch runs only after the null check found a bitmap, so the !! reads a
                // non-null value.
                Image(
                    bitmap = selectedImage.value!!,
                    contentDescription = "some useful description",
                )
            }
        }
    }
}
