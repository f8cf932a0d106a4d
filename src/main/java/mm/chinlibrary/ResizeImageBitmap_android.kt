/*
 * Scales a Compose ImageBitmap to an exact size by converting it to an Android Bitmap and back.
 */
package mm.chinlibrary

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap

fun resizeImageBitmap(imageBitmap: ImageBitmap, width: Int, height: Int): ImageBitmap {
    // Filtering is on, and the aspect ratio is not preserved.
    return Bitmap.createScaledBitmap(imageBitmap.asAndroidBitmap(), width, height, true).asImageBitmap()
}
