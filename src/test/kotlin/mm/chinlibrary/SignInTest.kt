/*
 * Covers log-in, sign-up with a mailed code, and the forgotten-password form on the start screen.
 * Saved credentials are checked in the default shared preferences under login, ph and ps. The
 * savedLogIn rule has the lowest order, so for a test named autoLogIn… the preferences hold a
 * log-in before the app launches. type fills the visible text fields in tree order, and
 * server.lastMail supplies the verification code and the mailed password.
 */
package mm.chinlibrary

import android.preference.PreferenceManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.RuntimeEnvironment

class SignInTest : AppTest() {
    /**
     * A getter, so each read goes through the application's current preferences.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /** Before the app starts (this rule runs outside AppTest's), an auto log-in test saves a log-in. */
    @get:Rule(order = Int.MIN_VALUE)
    val savedLogIn = object : TestWatcher() {
        override fun starting(d: Description) {
            // Keyed on the method name, so only autoLogIn… tests get the saved values; login is
            // the string "true".
            if (d.methodName.startsWith("autoLogIn")) prefs.edit().putString("login", "true")
                .putString("ph", "reader@library.test").putString("ps", "reader123").apply()
        }
    }

    private fun type(vararg texts: String) {
        val fields = app.onAllNodes(hasSetTextAction())
        // The i-th text goes to the i-th field in tree order; more texts than fields fails the
        // test.
        texts.forEachIndexed { i, text -> fields[i].performTextReplacement(text) }
    }

    private fun waitForMain() = waitFor("Profile")

    @Test
    fun logInOpensMainScreenAndSavesTheCredentials() {
        logIn()
        waitForMain()
        // login is stored as the string "true", and the email and password as typed.
        assertEquals("true", prefs.getString("login", null))
        assertEquals("reader@library.test", prefs.getString("ph", null))
        assertEquals("reader123", prefs.getString("ps", null))
    }

    @Test
    fun refusedLogInShowsTheServersMessage() {
        logIn(password = "wrong")
        waitFor("Wrong email or password.")
        // The app stays on the log-in screen.
        app.onNodeWithText("Please sign in to continue").assertExists()
    }

    @Test
    fun logInWithAnEmptyFieldFlagsIt() {
        waitFor("Please sign in to continue")
        type("reader@library.test")
        click("Login")
        // An empty password field brings up a node described Enter Password.
        app.onNodeWithContentDescription("Enter Password").assertExists()
        app.onNodeWithText("Please sign in to continue").assertExists()
    }

    @Test
    fun autoLogInAtStartOpensMainScreen() {
        // Nothing is typed: the saved log-in alone must reach the main screen.
        waitForMain()
    }

    private fun signUp(email: String = "new@library.test") {
        waitFor("Please sign in to continue")
        click("Sign Up")
        waitFor("Please sign up to continue")
        // Name, email and password, in field order.
        type("New Reader", email, "secret1")
        click("Sign Up")
        waitFor("Verify Your Email Address")
    }

    @Test
    fun signUpWithTheMailedCodeOpensMainScreen() {
        signUp()
        // The code is the mail's last six characters, typed into the verification field.
        type(server.lastMail("new@library.test")!!.takeLast(6))
        click("Verify Code")
        waitForMain()
        assertEquals("true", prefs.getString("login", null))
    }

    @Test
    fun signUpWithAWrongCodeShowsTheError() {
        signUp()
        type("000000")
        click("Verify Code")
        waitFor("Verification code not matching")
    }

    @Test
    fun signUpWithEmptyFieldsFlagsThem() {
        waitFor("Please sign in to continue")
        click("Sign Up")
        waitFor("Please sign up to continue")
        // Presses the form's Sign Up button again with every field empty.
        click("Sign Up")
        app.onNodeWithContentDescription("Enter Name").assertExists()
    }

    @Test
    fun forgotPasswordMailsANewOneAndReturnsToLogIn() {
        waitFor("Please sign in to continue")
        click("Forgotten password?")
        waitFor("new password sent email.")
        type("reader@library.test")
        click("Send")
        waitFor("Please sign in to continue")
        // The mailed password is the mail's last space-separated word.
        logIn(password = server.lastMail("reader@library.test")!!.substringAfterLast(" "))
        waitForMain()
    }

    @Test
    fun forgotPasswordWithAnEmptyEmailFlagsIt() {
        waitFor("Please sign in to continue")
        click("Forgotten password?")
        waitFor("new password sent email.")
        click("Send")
        app.onNodeWithContentDescription("Enter Email").assertExists()
    }

    @Test
    fun forgotPasswordOfAnUnknownEmailShowsTheServersMessage() {
        waitFor("Please sign in to continue")
        click("Forgotten password?")
        waitFor("new password sent email.")
        type("nobody@library.test")
        click("Send")
        waitFor("No account has this email.")
    }
}
