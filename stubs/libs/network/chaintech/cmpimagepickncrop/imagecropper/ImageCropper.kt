/*
 * Stand-in for cmp-image-pick-n-crop (network.chaintech), whose Android build no registry here
 * serves: the cropper that CMPImagePickNCropDialog works through.
 */
package network.chaintech.cmpimagepickncrop.imagecropper

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** A width to height ratio that the crop keeps. */
data class ImageAspectRatio(val x: Int, val y: Int)

/** The outline of the crop: the picture is cut to its bounding rectangle. */
data class ImageCropShape(val title: String)

/** Holds the picture being cropped, with its turns and flips, and cuts the result. */
class ImageCropper {
    var image by mutableStateOf<Bitmap?>(null)
        internal set
    var quarterTurns by mutableIntStateOf(0)
    var flipped by mutableStateOf(false)
    var aspectRatio by mutableStateOf<ImageAspectRatio?>(null)

    internal fun start(bitmap: Bitmap) {
        image = bitmap
        quarterTurns = 0
        flipped = false
    }

    internal fun clear() {
        image = null
    }

    /** The picture turned and flipped as set, cut to the largest centred part of aspectRatio. */
    fun crop(): Bitmap? {
        val source = image ?: return null
        val matrix = Matrix().apply {
            postRotate(90f * quarterTurns)
            if (flipped) postScale(-1f, 1f)
        }
        val turned = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        val ratio = aspectRatio ?: return turned
        val width = minOf(turned.width, turned.height * ratio.x / ratio.y)
        val height = minOf(turned.height, width * ratio.y / ratio.x)
        return Bitmap.createBitmap(turned, (turned.width - width) / 2, (turned.height - height) / 2, width, height)
    }
}

@Composable
fun rememberImageCropper(): ImageCropper = remember { ImageCropper() }
