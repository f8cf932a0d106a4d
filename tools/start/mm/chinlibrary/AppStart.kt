/*
 * Runs the app's AppActivity in a JVM test against a local LibraryServer, waits for the log-in
 * screen, then saves a PNG of it and prints each text node. The RuleChain fixes the order: the
 * server starts and the URL property is set before the compose rule launches the activity, and the
 * server stops only after that rule finishes.
 */
package mm.chinlibrary

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import java.io.File
import libraryserver.LibraryServer
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: Robolectric, Android's stand-in here, creates MyApp and AppActivity
 * with the server stand-in of stubs/server running on 127.0.0.1 and the app pointed at it. The
 * screen it reaches is saved to target/screenshots/start.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val server = LibraryServer()
    private val serverRunning = object : ExternalResource() {
        override fun before() {
            // No port is given, so a free one is picked and the base URL carries it.
            val base = server.start()
            System.setProperty("chinlibrary.api.url", base)
            println("Server stand-in at $base")
        }

        override fun after() = server.stop()
    }
    private val app = createAndroidComposeRule<AppActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(serverRunning).around(app)

    @Test
    fun start() {
        // Waits up to 15 seconds for the log-in screen's link; a timeout fails the test.
        app.waitUntil(15_000) { app.onAllNodesWithText("Forgotten password?").fetchSemanticsNodes().isNotEmpty() }
        val png = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { app.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
        println("Texts shown:")
        // The unmerged tree keeps each Text node apart, so a parent doesn't repeat its children's
        // texts.
        app.onAllNodes(isRoot().not(), useUnmergedTree = true).fetchSemanticsNodes().forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ${it.text}") }
        }
    }
}
