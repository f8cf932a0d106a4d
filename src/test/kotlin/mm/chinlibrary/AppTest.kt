package mm.chinlibrary

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import libraryserver.LibraryServer
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.viewmodel.ViewModelProvider
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A test that starts the app as Android would, through MyApp and AppActivity, with the server
 * stand-in of stubs/server running on this machine and the app's server setting pointing at it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    val server = LibraryServer()

    private val serverRunning = object : ExternalResource() {
        override fun before() {
            System.setProperty("chinlibrary.api.url", server.start())
        }

        override fun after() {
            server.stop()
            stopKoin()
            TokenManager.clear()
            TokenManager.login = false
            ViewModelProvider.clearViewModels()
        }
    }

    val app = createAndroidComposeRule<AppActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(serverRunning).around(app)

    fun waitFor(text: String, substring: Boolean = false, seconds: Long = 15) =
        app.waitUntil(seconds * 1000) { app.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    fun click(text: String) = app.onNode(hasText(text) and hasClickAction()).performClick()

    /** Logs in through the log-in screen, as the seeded reader unless told otherwise. */
    fun logIn(email: String = "reader@library.test", password: String = "reader123") {
        waitFor("Please sign in to continue")
        val fields = app.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement(email)
        fields[1].performTextReplacement(password)
        click("Login")
    }
}
