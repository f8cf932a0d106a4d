/*
 * Drives the profile screen end to end through AppTest's compose rule, and every test enters it
 * through openProfile. The tests cover the avatar picker, the bio editor, the settings menu, the
 * password sheet, the information sheet and log-out. They check what the screen shows and, for the
 * photo and the bio, what the server holds, read through serverUser. openProfile waits for the
 * account's email, so each later step starts with the profile loaded. Server checks take the API
 * base from the chinlibrary.api.url system property and send the token TokenManager holds after
 * log-in.
 */
package mm.chinlibrary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.preference.PreferenceManager
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import mm.chinlibrary.network.api.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

class ProfileTest : AppTest() {
    /**
     * Defaults are the reader account, and the author tests pass their own pair. Waiting for the
     * email shows the signed-in account has loaded, not just that the tab opened.
     */
    private fun openProfile(email: String = "reader@library.test", password: String = "reader123") {
        logIn(email, password)
        waitFor("Profile")
        click("Profile")
        waitFor(email)
    }

    /** The settings button: the header's only button with neither text nor description. */
    private fun openMenu() {
        // Matches nodes that define neither the Text nor the ContentDescription semantics key;
        // joined with the Button role and a click action, this leaves icon-only buttons.
        val noLabel = !SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) and
            !SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription)
        // Index 0 is the first match in semantics-tree order, so the settings button must be the
        // first unlabelled button in the tree.
        app.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasClickAction() and noLabel)[0]
            .performClick()
    }

    /** The signed-in user as the server holds it (GET user). */
    private fun serverUser() = (URL(System.getProperty("chinlibrary.api.url") + "user").openConnection() as HttpURLConnection).run {
        // Sends the token the app stored at log-in, so the server answers for the same account the
        // screen shows.
        setRequestProperty("Authorization", "Bearer ${TokenManager.getToken()}")
        // Reads the whole body and walks response.user; each !! fails the test with a
        // NullPointerException if that key is missing.
        Json.parseToJsonElement(inputStream.reader().readText()).jsonObject["response"]!!.jsonObject["user"]!!.jsonObject
    }

    @Test
    fun myProfileShowsTheAccountAndItsSections() {
        openProfile()
        // Name, points balance, section headers and a book title from the reader account.
        listOf("Reader One", "500", "Bookmark", "My Book").forEach { app.onNodeWithText(it).assertExists() }
        // Exactly two nodes may read "(1)": a third, or a missing one, fails.
        app.onAllNodes(hasText("(1)")).assertCountEquals(2)
        // Scrolls the first scrollable container until a Payment History node exists; lazily built
        // content below the fold is not in the tree before that.
        app.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Payment History"))
        // The reader holds two payments (TopUpTest counts them as well), so the payment section's
        // count reads (2).
        waitFor("(2)")
        app.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Wave"))
        // Scrolling to Wave also brings the Kpay entry into the tree.
        app.onNodeWithText("Kpay").assertExists()
    }

    @Test
    fun aPickedPhotoIsSentResizedAndShows() {
        openProfile()
        val picture = File(app.activity.cacheDir, "pick.png")
        // A 600x400 solid red PNG in the cache dir, so both the upload's size and the avatar's
        // colour can be checked later.
        val red = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        picture.outputStream().use { red.compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.onNodeWithContentDescription("Add Photo").performClick()
        click("Gallery")
        // Lets the Gallery tap start its activity before the shadow is asked for it.
        app.waitForIdle()
        val activity = shadowOf(app.activity)
        // Robolectric runs no picker, so the test takes the started intent and answers it with
        // RESULT_OK and the file's Uri, as the system picker would.
        activity.receiveResult(activity.nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor("Done")
        click("Done")
        waitFor("Photo upload success...")
        click("Continue")
        // The server keeps only a file name, and the image is fetched from images/user/ under the
        // same base.
        val photo = serverUser()["photo"]!!.jsonPrimitive.content
        val sent = ImageIO.read(URL(System.getProperty("chinlibrary.api.url") + "images/user/$photo"))
        // The 600x400 input arrives as a 300x300 square.
        assertEquals(300 to 300, sent.width to sent.height)
        // Masking with 0xFFFFFF drops the alpha byte, so the centre pixel must be pure red.
        assertEquals(0xFF0000, sent.getRGB(150, 150) and 0xFFFFFF)
        // The avatar, just above the add-photo icon, now shows the red picture.
        val icon = app.onNodeWithContentDescription("Add Photo").fetchSemanticsNode().boundsInRoot
        app.waitUntil(15_000) {
            // Samples a point 20 px left of and above the icon's top-left corner, and polls for up
            // to 15 s until the captured root shows red there.
            app.onRoot().captureToImage().asAndroidBitmap().getPixel(icon.left.toInt() - 20, icon.top.toInt() - 20) == Color.RED
        }
    }

    @Test
    fun anAuthorEditsTheBio() {
        openProfile("author@library.test", "author123")
        // The author's existing bio must show first, so the replacement is a real change.
        waitFor("Writes stories and histories.")
        app.onNodeWithContentDescription("Bio").performClick()
        // The bio sheet has one text field; onNode demands exactly one match.
        app.onNode(hasSetTextAction()).performTextReplacement("Poems now.")
        click("Save")
        waitFor("Bio updated.")
        click("Continue")
        waitFor("Poems now.")
        // The new bio is checked twice: on screen after Continue, and on the server.
        assertEquals("Poems now.", serverUser()["bio"]!!.jsonPrimitive.content)
    }

    @Test
    fun theBioTakesAtMost150Characters() {
        openProfile("author@library.test", "author123")
        app.onNodeWithContentDescription("Bio").performClick()
        // The counter reads limit/length: the author's bio "Writes stories and histories." is 29
        // characters.
        waitFor("150/29")
        app.onNode(hasSetTextAction()).performTextReplacement("x".repeat(151))
        // 151 characters are refused outright and not cut to 150: the old text stays, and the
        // count stays at 29.
        app.onNodeWithText("150/29").assertExists()
        app.onNode(hasSetTextAction()).performTextReplacement("x".repeat(150))
        // Exactly 150 is taken, so the limit is inclusive.
        app.onNodeWithText("150/150").assertExists()
    }

    @Test
    fun aChangedPasswordWorksAtTheNextLogIn() {
        openProfile()
        openMenu()
        click("Change password")
        // Fields in tree order: old password, new password, confirmation.
        val fields = app.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("reader123")
        fields[1].performTextReplacement("newsecret")
        fields[2].performTextReplacement("newsecret")
        click("Confirm")
        waitFor("Password changed.")
        click("Continue")
        openMenu()
        click("Log out")
        // Logs back in with the new password; openProfile's wait for the email shows the log-in
        // succeeded.
        openProfile(password = "newsecret")
    }

    @Test
    fun thePasswordSheetFlagsEmptyFieldsAndAMismatch() {
        openProfile()
        openMenu()
        click("Change password")
        // Each of the three fields starts with its own visibility toggle.
        app.onAllNodesWithContentDescription("Show password").assertCountEquals(3)
        click("Confirm")
        // Confirm with all fields empty replaces every toggle, so none is left.
        app.onAllNodesWithContentDescription("Show password").assertCountEquals(0)
        val fields = app.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("reader123")
        fields[1].performTextReplacement("newsecret")
        // The new password and its confirmation differ.
        fields[2].performTextReplacement("other")
        click("Confirm")
        // Only the old password keeps its visibility toggle; the two new ones show the error mark.
        app.onAllNodesWithContentDescription("Show password").assertCountEquals(1)
        // No success dialog, so the sheet refused the change.
        app.onNodeWithText("Password changed.").assertDoesNotExist()
        // A password as wide as the field leaves its toggle in view.
        fields[0].performTextReplacement("x".repeat(80))
        // After the mismatch only one toggle remains, so onNodeWithContentDescription finds a
        // single node; assertIsDisplayed fails if 80 characters push it out of view.
        app.onNodeWithContentDescription("Show password").assertIsDisplayed()
    }

    @Test
    fun theMenuOpensTheInformationSheet() {
        openProfile()
        openMenu()
        click("Information")
        // Waits on the sheet's version line, then checks its release note.
        waitFor("Version : 1.0")
        app.onNodeWithText("First release.").assertExists()
    }

    @Test
    fun logOutReturnsToTheLogInScreenAndClearsTheSession() {
        openProfile()
        openMenu()
        click("Log out")
        waitFor("Please sign in to continue")
        // After log-out TokenManager returns the string "null", not a Kotlin null.
        assertEquals("null", TokenManager.getToken())
        // The login flag is rewritten as the string "false" and not removed.
        assertEquals("false", PreferenceManager.getDefaultSharedPreferences(app.activity).getString("login", null))
        // The log-in screen stays (no automatic log-in), and its saved details log in again.
        app.onAllNodes(hasText("Profile")).assertCountEquals(0)
        click("Login")
        waitFor("Profile")
    }
}
