/*
 * Tests the top-up form: pickPhoto attaches a payment slip through the gallery picker, and the
 * tests submit the form and check the result screen and the server's payment list read through
 * api. payments counts "_id" keys in that list; it stays at the reader's two payments when the
 * form flags a missing field. One test checks PriceVisualTransformation's cursor mapping directly.
 */
package mm.chinlibrary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import mm.chinlibrary.ulit.PriceVisualTransformation
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class TopUpTest : AppTest() {
    /** Picks a slip through the picker's Gallery, answered as Android's picker would: with an image's address. */
    private fun pickPhoto() {
        click("add payment photo")
        click("Gallery")
        val slip = File(app.activity.cacheDir, "slip.png")
        // A 30x40 blue PNG written to the cache dir, so the picker's answer points at a real image
        // file.
        slip.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = shadowOf(app.activity)
        // The gallery was started for a result; answering it with the file's Uri is what the app
        // receives.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(slip)))
        // The placeholder label leaves the tree once the slip is attached; this polls for up to 5
        // s.
        app.waitUntil(5_000) { app.onAllNodes(hasText("add payment photo")).fetchSemanticsNodes().isEmpty() }
    }

    private fun payments() = Regex("\"_id\"").findAll(api("books/paymentall")).count()

    @Test
    fun topUpSendsThePayment() {
        logIn()
        openTopUp()
        pickPhoto()
        click("Kpay")
        // Kpay then Wave leaves Wave selected.
        click("Wave")
        app.onNode(hasSetTextAction()).performTextReplacement("250")
        click("Pending")
        waitFor("Success")
        // The reader's payment list (the profile's) now starts with the pending Wave payment of 250.
        val newest = api("books/paymentall").substringAfter("\"response\":[").substringBefore("}")
        assertTrue(newest, newest.contains("\"price\":250") && newest.contains("\"status\":0") && newest.contains("\"type\":\"Wave\""))
        click("Done")
        click("Buy")
        click("Top up")
        waitFor("Pending Payments")
    }

    @Test
    fun theAmountsCursorKeepsToItsDigitAmongTheCommas() {
        val mapping = PriceVisualTransformation().filter(AnnotatedString("1234567")).offsetMapping
        // "12|34567" shows as "1,2|34,567".
        assertEquals(3, mapping.originalToTransformed(2))
    }

    @Test
    fun emptyAmountIsFlagged() {
        logIn()
        openTopUp()
        pickPhoto()
        assertTrue(!showsRed(hasText("Amount")))
        click("Pending")
        // Red shows only after Pending is pressed.
        assertTrue(showsRed(hasText("Amount")))
        // The server still holds the reader's two payments, so nothing was sent.
        assertEquals(2, payments())
    }

    @Test
    fun missingPhotoIsFlagged() {
        logIn()
        openTopUp()
        app.onNode(hasSetTextAction()).performTextReplacement("250")
        assertTrue(!showsRed(hasText("add payment photo")))
        click("Pending")
        assertTrue(showsRed(hasText("add payment photo")))
        // No payment was sent without a photo.
        assertEquals(2, payments())
    }

    @Test
    fun failedTopUpShowsFailed() {
        logIn()
        openTopUp()
        pickPhoto()
        // An amount of 0 ends on the Failed result.
        app.onNode(hasSetTextAction()).performTextReplacement("0")
        click("Pending")
        waitFor("Failed")
        click("Done")
        // Done after a failure returns to the top-up form.
        waitFor("Payment Type")
    }
}
