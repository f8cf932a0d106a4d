/*
 * Stand-in for cmp-image-pick-n-crop (network.chaintech), whose Android build no registry here
 * serves. While it is open it offers the camera and the gallery as asked; the gallery is Android's
 * own picker, reached through an intent, and the camera takes a preview picture. With cropping on,
 * the picture then shows in a crop dialog (turn, flip, ratio) before it is handed on.
 */
package network.chaintech.cmpimagepickncrop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import network.chaintech.cmpimagepickncrop.imagecropper.ImageAspectRatio
import network.chaintech.cmpimagepickncrop.imagecropper.ImageCropShape
import network.chaintech.cmpimagepickncrop.imagecropper.ImageCropper

/**
 * This stub never reads shapes or autoZoom, so the crop is always the centred rectangle of the
 * chosen ratio. The library's cropper instead offers the listed shapes to choose from.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CMPImagePickNCropDialog(
    imageCropper: ImageCropper,
    openImagePicker: Boolean,
    cropEnable: Boolean,
    showCameraOption: Boolean,
    showGalleryOption: Boolean,
    autoZoom: Boolean,
    enableRotationOption: Boolean,
    enabledFlipOption: Boolean,
    shapes: List<ImageCropShape>,
    aspects: List<ImageAspectRatio>,
    imagePickerDialogHandler: (Boolean) -> Unit,
    selectedImageCallback: (ImageBitmap) -> Unit,
) {
    val context = LocalContext.current
    val picked: (Bitmap?) -> Unit = { bitmap ->
        if (bitmap != null) {
            if (cropEnable) {
                imageCropper.aspectRatio = aspects.firstOrNull()
                imageCropper.start(bitmap)
            } else {
                selectedImageCallback(bitmap.asImageBitmap())
            }
        }
    }
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        picked(uri?.let { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) })
    }
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview(), picked)

    if (openImagePicker) {
        ModalBottomSheet(onDismissRequest = { imagePickerDialogHandler(false) }) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                if (showCameraOption) TextButton({ imagePickerDialogHandler(false); camera.launch(null) }) { Text("Camera") }
                if (showGalleryOption) TextButton({ imagePickerDialogHandler(false); gallery.launch("image/*") }) { Text("Gallery") }
                TextButton({ imagePickerDialogHandler(false) }) { Text("Cancel") }
            }
        }
    }

    val image = imageCropper.image
    if (image != null) {
        AlertDialog(
            onDismissRequest = { imageCropper.clear() },
            title = { Text("Crop") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val preview = imageCropper.crop() ?: image
                    Image(preview.asImageBitmap(), "Cropped picture", Modifier.fillMaxWidth().heightIn(max = 320.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        if (enableRotationOption) TextButton({ imageCropper.quarterTurns = (imageCropper.quarterTurns + 1) % 4 }) { Text("Rotate") }
                        if (enabledFlipOption) TextButton({ imageCropper.flipped = !imageCropper.flipped }) { Text("Flip") }
                    }
                    if (aspects.size > 1) Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        aspects.forEach { ratio ->
                            FilterChip(imageCropper.aspectRatio == ratio, { imageCropper.aspectRatio = ratio }, { Text("${ratio.x}:${ratio.y}") })
                        }
                    }
                }
            },
            confirmButton = {
                TextButton({
                    imageCropper.crop()?.let { selectedImageCallback(it.asImageBitmap()) }
                    imageCropper.clear()
                }) { Text("Done") }
            },
            dismissButton = { TextButton({ imageCropper.clear() }) { Text("Cancel") } },
        )
    }
}
