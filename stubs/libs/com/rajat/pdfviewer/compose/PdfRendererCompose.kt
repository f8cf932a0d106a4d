/*
 * Stand-in for the Android PDF viewer (com.rajat.pdfviewer), whose only served version lacks the
 * API the app calls. It downloads the document, reporting its progress, and shows its pages one
 * under the other: drawn by Android's PdfRenderer where the system has one, and otherwise (the
 * renderer is native code that a test host lacks) as one numbered sheet for each page that the
 * file declares.
 */
package com.rajat.pdfviewer.compose

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.rajat.pdfviewer.PdfRendererView
import com.rajat.pdfviewer.util.CacheStrategy
import com.rajat.pdfviewer.util.PdfSource
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A page as shown: its picture, or null where no renderer drew it. */
private class Page(val picture: ImageBitmap?)

@Composable
fun PdfRendererViewCompose(
    source: PdfSource,
    modifier: Modifier = Modifier,
    cacheStrategy: CacheStrategy = CacheStrategy.MINIMIZE_CACHE,
    jumpToPage: Int? = null,
    statusCallBack: PdfRendererView.StatusCallBack? = null,
    zoomListener: PdfRendererView.ZoomListener? = null,
) {
    val context = LocalContext.current
    var pages by remember(source) { mutableStateOf<List<Page>>(emptyList()) }
    LaunchedEffect(source) {
        statusCallBack?.onPdfLoadStart()
        try {
            val file = download(context, source as PdfSource.Remote, cacheStrategy, statusCallBack)
            statusCallBack?.onPdfLoadSuccess(file.absolutePath)
            statusCallBack?.onPdfRenderStart()
            // This stub draws every page into a bitmap before showing any, so the first page
            // appears only after the whole file is drawn and all the pictures stay in memory
            // together. The library's viewer draws pages as they scroll into view.
            pages = withContext(Dispatchers.IO) { render(file) }
            statusCallBack?.onPdfRenderSuccess()
        } catch (error: Exception) {
            if (error is kotlinx.coroutines.CancellationException) throw error
            statusCallBack?.onError(error)
        }
    }
    val listState = rememberLazyListState()
    LaunchedEffect(pages) {
        if (pages.isEmpty()) return@LaunchedEffect
        jumpToPage?.let { listState.scrollToItem(it.coerceIn(0, pages.lastIndex)) }
        snapshotFlow { listState.firstVisibleItemIndex }.collect { statusCallBack?.onPageChanged(it + 1, pages.size) }
    }
    var scale by remember { mutableFloatStateOf(1f) }
    val zoom = rememberTransformableState { change, _, _ ->
        scale = (scale * change).coerceIn(1f, 5f)
        zoomListener?.onZoomChanged(scale > 1f, scale)
    }
    LazyColumn(
        modifier.transformable(zoom).graphicsLayer(scaleX = scale, scaleY = scale),
        state = listState,
    ) {
        itemsIndexed(pages) { index, page ->
            val sheet = Modifier.fillMaxWidth().padding(8.dp).aspectRatio(1f / 1.414f).background(Color.White)
            val picture = page.picture
            if (picture != null) {
                Image(picture, "Page ${index + 1}", sheet)
            } else {
                Box(sheet, contentAlignment = Alignment.Center) { Text("Page ${index + 1} of ${pages.size}", color = Color.Black) }
            }
        }
    }
}

private suspend fun download(
    context: Context,
    source: PdfSource.Remote,
    cacheStrategy: CacheStrategy,
    statusCallBack: PdfRendererView.StatusCallBack?,
): File = withContext(Dispatchers.IO) {
    val folder = File(context.cacheDir, "pdfviewer").apply { mkdirs() }
    if (cacheStrategy == CacheStrategy.MINIMIZE_CACHE) folder.listFiles()?.forEach { it.delete() }
    val file = File(folder, "${source.url.hashCode()}.pdf")
    val connection = URL(source.url).openConnection() as HttpURLConnection
    try {
        if (connection.responseCode !in 200..299) error("HTTP ${connection.responseCode} for ${source.url}")
        val total = connection.contentLengthLong.takeIf { it > 0 }
        var done = 0L
        connection.inputStream.use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    val progress = if (total != null) (done * 100 / total).toInt() else 0
                    withContext(Dispatchers.Main) { statusCallBack?.onPdfLoadProgress(progress, done, total) }
                }
            }
        }
    } finally {
        connection.disconnect()
    }
    if (!file.readBytes().copyOfRange(0, minOf(5, file.length().toInt())).contentEquals("%PDF-".toByteArray())) {
        file.delete()
        error("Not a PDF document: ${source.url}")
    }
    file
}

/** Draws each page with Android's renderer, or lists the pages the file declares without one. */
private fun render(file: File): List<Page> = try {
    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
        PdfRenderer(descriptor).use { renderer ->
            List(renderer.pageCount) { index ->
                renderer.openPage(index).use { page ->
                    val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(AndroidColor.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    Page(bitmap.asImageBitmap())
                }
            }
        }
    }
} catch (noRenderer: Throwable) {
    val count = Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(file.readText(Charsets.ISO_8859_1)).count()
    List(maxOf(count, 1)) { Page(null) }
}
