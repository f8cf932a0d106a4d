/*
 * Stand-in for Kamel's image loading (io.kamel:kamel-image), which no registry here serves in a
 * form that runs beside Ktor 3. Only the members the app calls are here, and they hand the work on
 * to Coil 3, which the app already uses.
 */
package io.kamel.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImagePainter
import coil3.compose.LocalPlatformContext
import coil3.request.ImageRequest
import coil3.size.Size
import coil3.compose.rememberAsyncImagePainter

/** The state of an image being loaded. */
sealed class Resource<out T> {
    data class Loading(val progress: Float) : Resource<Nothing>()
    data class Success<out T>(val value: T) : Resource<T>()
    data class Failure(val exception: Throwable) : Resource<Nothing>()
}

/** Loads the image at data (an address, a file, a Uri) through Coil, as its state moves on. */
@Composable
fun asyncPainterResource(data: Any): Resource<Painter> {
    // A set size lets the load start before anything draws the painter.
    val request = ImageRequest.Builder(LocalPlatformContext.current).data(data).size(Size.ORIGINAL).build()
    val painter = rememberAsyncImagePainter(request)
    val state by painter.state.collectAsState()
    return when (val current = state) {
        is AsyncImagePainter.State.Success -> Resource.Success(painter)
        is AsyncImagePainter.State.Error -> Resource.Failure(current.result.throwable)
        else -> Resource.Loading(0f)
    }
}

/** Draws the loaded image, or onLoading and onFailure while it loads or when it fails. */
@Composable
fun KamelImage(
    resource: @Composable BoxWithConstraintsScope.() -> Resource<Painter>,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    onLoading: @Composable (BoxScope.(Float) -> Unit)? = null,
    onFailure: @Composable (BoxScope.(Throwable) -> Unit)? = null,
) {
    BoxWithConstraints(modifier, contentAlignment = alignment) {
        when (val current = resource()) {
            is Resource.Success -> Image(current.value, contentDescription, Modifier.matchParentSize(), alignment, contentScale)
            is Resource.Loading -> if (onLoading != null) Box(Modifier.matchParentSize(), contentAlignment = Alignment.Center) { onLoading(current.progress) }
            is Resource.Failure -> if (onFailure != null) Box(Modifier.matchParentSize(), contentAlignment = Alignment.Center) { onFailure(current.exception) }
        }
    }
}
