/*
 * Checks the push path from the app's side. PushMessagingService, built on the activity, hands
 * messages and tokens to NotifierManager and its listeners. The tests look at the topic the app
 * subscribes to, the points it shows and the push token it sends at log-in. push is a getter, so
 * each use builds a new service over the same NotifierManager state.
 */
package mm.chinlibrary

import android.Manifest
import androidx.compose.ui.test.onNodeWithText
import com.mmk.kmpnotifier.notification.PushMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Push messages reach the app through the push service's stand-in, as they would from the service. */
class PushTest : AppTest() {
    private val push get() = PushMessagingService(app.activity)

    @Test
    fun startSubscribesToTheUsersTopicAndAsksToNotify() {
        waitFor("Please sign in to continue")
        assertTrue(push.onMessageReceived("users", "News", "A new book", emptyMap<String, String>()))
        // onMessageReceived returns false for a topic that was never subscribed to, so true for
        // users shows that start subscribed to it before any log-in.
        assertFalse(push.onMessageReceived("authors", "News", "Not for readers", emptyMap<String, String>()))
        val asked = shadowOf(app.activity).lastRequestedPermission.requestedPermissions
        // The last permission request was POST_NOTIFICATIONS alone.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.toList())
    }

    @Test
    fun aMessageWithPointsUpdatesThePointsShown() {
        logIn()
        // The home page's load, which sets the points too, has come in.
        waitFor("Tea Shop Tales")
        waitFor("500")
        // Sent on the UI thread, where the listeners change the app's state; the Int 650 replaces
        // the shown 500.
        app.runOnUiThread { push.onMessageReceived("users", "Top-up", "Your points", mapOf("point" to 650)) }
        waitFor("650")
    }

    @Test
    fun pointsThatAreNoWholeNumberLeaveThePoints() {
        logIn()
        waitFor("500")
        app.runOnUiThread {
            push.onMessageReceived("users", null, null, mapOf("point" to "6.5"))
            // Neither "6.5" nor "many" is a whole number, so both leave 500 as it is.
            push.onMessageReceived("users", null, null, mapOf("point" to "many"))
        }
        app.waitForIdle()
        app.onNodeWithText("500").assertExists()
    }

    @Test
    fun aNewPushTokenIsTheOneTheNextLogInSends() {
        waitFor("Please sign in to continue")
        app.runOnUiThread { push.onNewToken("push-token-2") }
        // The token changes before the recreate, so the log-in in the new activity must send it
        // and not a token from the first start.
        app.activityRule.scenario.recreate()
        logIn()
        waitFor("500")
        // pushTokenOf gives what the server stored for this account at log-in.
        assertEquals("push-token-2", server.pushTokenOf("reader@library.test"))
    }
}
