package mm.chinlibrary

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.rajat.pdfviewer.PdfRendererView
import com.rajat.pdfviewer.compose.PdfRendererViewCompose
import com.rajat.pdfviewer.util.CacheStrategy
import com.rajat.pdfviewer.util.PdfSource

const val REQUEST_CALL_PHONE = 1

/**
 * context is Any? so shared code can call this, and anything that is not a Context, null included,
 * does nothing.
 */
fun makePhoneCall(context: Any?, phoneNumber: String) {
    if (context is Context) {
        // Check if permission is granted
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
            == PackageManager.PERMISSION_GRANTED) {

            // Create the Intent to start a phone call
            val callIntent = Intent(Intent.ACTION_CALL).apply {
                data = Uri.parse("tel:$phoneNumber")
                // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a
                // non-Activity Context, which would otherwise throw.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // Start the phone call activity
            context.startActivity(callIntent)

        } else {
            Toast.makeText(context, "Permission to make calls is not granted", Toast.LENGTH_SHORT).show()

            // Request permission if not granted
            if (context is Activity && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Only an Activity can ask; from another Context the toast above is all. The grant
                // result comes back to this Activity's onRequestPermissionsResult under
                // REQUEST_CALL_PHONE; the call is not retried here after a grant.
                ActivityCompat.requestPermissions(
                    context,
                    arrayOf(Manifest.permission.CALL_PHONE),
                    REQUEST_CALL_PHONE
                )
            }
        }
    }
}


fun getVersion(): Version = AndroidVersion()

fun getPlatform(): Platform = AndroidPlatform()

@get:JvmName("platform")
val platform: Platform = getPlatform()

@get:JvmName("version")
val version: Version = getVersion()

/**
 * Opens this address in the app that handles it, the browser for a web link. It runs outside
 * composition (a click handler), so it starts the activity from the application, in a new task.
 */
fun String.openUrl() {
    MyApp.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}


@Composable
fun NativePdfViewer(url: String, modifier: Modifier) {
    // Set to true on both success and error, so a failed load also removes the loading overlay.
    var load by remember { mutableStateOf(false) }
    var progresss by remember { mutableStateOf(0) }
    // Remembered so the viewer keeps one callback object across recompositions while its state
    // writes update the overlay.
    val statusCallBack = remember {
        object : PdfRendererView.StatusCallBack {

            override fun onError(error: Throwable) {
                load = true
            }
            override fun onPageChanged(currentPage: Int, totalPage: Int) { }
            override fun onPdfLoadProgress(progress: Int, downloadedBytes: Long, totalBytes: Long?) {
                progresss=progress
            }
            override fun onPdfLoadStart() {
                load = false
            }
            override fun onPdfLoadSuccess(absolutePath: String) {
                load = true
            }
            override fun onPdfRenderStart() { }
            override fun onPdfRenderSuccess() {  }
        }
    }

    // Keyed on url so recomposition reuses the same source and only a new url starts a new load.
    val source = remember(url) { PdfSource.Remote(url) }
    val cacheStrategy = CacheStrategy.MINIMIZE_CACHE

    val zoomListener = remember {
        object : PdfRendererView.ZoomListener {
            override fun onZoomChanged(isZoomedIn: Boolean, scale: Float) {
                Log.i("PDF Zoom", "Zoomed in: $isZoomedIn, Scale: $scale")
            }
        }
    }
    PdfRendererViewCompose(
        source,
        modifier,
        cacheStrategy = cacheStrategy,
        jumpToPage = 0,
        statusCallBack = statusCallBack,
        zoomListener = zoomListener,
    )
    // Loading overlay shown until the document has loaded or failed
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        if(!load)
            Column(modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // progresss is an Int, so this is true only from 1 upward; at 0 an indeterminate
                // spinner is shown instead of an empty arc.
                if(progresss>.1)
                    // A progress of 45 draws 45/100f = 0.45 of the circle.
                    CircularProgressIndicator(
                        progress = { progresss/100f },
                        modifier = Modifier.size(48.dp),
                        trackColor = ProgressIndicatorDefaults.circularIndeterminateTrackColor,
                    )
                else
                    CircularProgressIndicator(modifier = Modifier.size(48.dp),trackColor = ProgressIndicatorDefaults.circularIndeterminateTrackColor)
                Text("Loading: ${progresss}%", modifier = Modifier.padding(top = 8.dp))
            }
    }
}

object PlatformContext {
    /**
     * Returns LocalContext typed as Any?, so callers need no Android type. Call it only during
     * composition.
     */
    val current: Any?
        @Composable
        get() = LocalContext.current
}
