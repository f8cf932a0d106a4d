/*
 * Checks that the application class is MyApp and that launch lands on the log-in screen, with its
 * forgotten-password link.
 */
package mm.chinlibrary

import org.junit.Assert.assertTrue
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class StartTest : AppTest() {
    @Test
    fun appStartsOnTheLogInScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is MyApp)
        waitFor("Please sign in to continue")
        app.onNodeWithText("Forgotten password?").assertExists()
    }
}
