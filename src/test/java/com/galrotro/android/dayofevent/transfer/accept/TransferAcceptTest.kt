/*
 * Tests accepting a paid transfer without driving any sign-in screen. A token is mapped to user
 * 4101 on the GalroTroApiStandIn server and the SDK's auth controller is signed in with it, after
 * which the feed loads. Both tests open the transfer, agree to the terms and pay. The card code
 * entry is an activity started for result: the tests run it themselves and hand its result back to
 * the host with receiveResult. The second test first adds a card in the SDK's payment methods
 * screen and returns that screen's result the same way. Success is checked on screen and in the
 * server's transfer data.
 */
package com.galrotro.android.dayofevent.transfer.accept

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.sdk.auth.GalroTroAccessToken
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.android.sdk.ui.activity.payment.SdkPaymentMethodsActivity
import com.galrotro.android.sdk.ui.activity.verification.SdkVerificationCodeReentryActivity
import com.galrotro.api.model.AuthUser
import com.galrotro.api.standin.GalroTroApiStandIn
import com.galrotro.domain.common.constraint.ProtectedString
import com.galrotro.domain.common.model.user.SgUser
import com.vallavel.alliance.sdks.galrotro.ui.GalroTroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import java.time.Duration

/**
 * A paid transfer from the tickets host: its accept screen opens from the feed with the saved
 * cards, asks the card's code again (a cancelled entry leaves it standing, a wrong code is asked
 * again with the vault's error), and once paid the tickets are the user's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class TransferAcceptTest {

    @Test
    fun aPaidTransferIsAcceptedWithASavedCardWhoseCodeIsEnteredAgain() {
        val server = GalroTroApiStandIn.start().apply { reset() }
        // The server takes t1 as the token of user 4101, the same id the SDK is signed in with
        // below.
        server.tokens["t1"] = 4101
        // Built without an intent, and signed in from code rather than through a screen.
        val host = Robolectric.buildActivity(GalroTroActivity::class.java).setup().get()
        // Signing in through the auth controller is what lets the feed load this user's transfers.
        SdkComponentManager.sdkComponent.sdkAuthController().signIn(
            GalroTroAccessToken(ProtectedString("t1")),
            SgUser(AuthUser(id = 4101, firstName = "Avery"), SgUser.SgUserAccounts(listOf(SgUser.SgUserAccount("CRM-4101")))),
        )
        // The feed has loaded once this user's pending transfer is shown.
        waitFor { host.shownTexts().contains(TRANSFER) }
        // The feed's buttons take a tap only once the clock is past their debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // viewWithText takes the first shown TextView with exactly this text, so the label must be
        // unique on screen.
        host.viewWithText("Review and pay").performClick()

        // The accept screen is ready once it shows the payee and amount and the saved card ending
        // 4242.
        waitFor { host.shownTexts().containsAll(listOf("Accept tickets", "Pay Sam Rivera $91.00", "$45.50", "Visa ending in 4242")) }
        host.viewWithText("I agree to the resale terms.").performClick()
        // Paying with the saved card starts the code entry for result instead of paying at once.
        host.findViewById<View>(R.id.progress_send_button).performClick()

        // The card's code is not cached: the screen asks for it; cancelling leaves the screen standing.
        var entry = waitForStarted(shadowOf(host))
        // Cancelling returns RESULT_CANCELED with no data, and the accept screen must still stand.
        shadowOf(host).receiveResult(entry.intent, Activity.RESULT_CANCELED, null)
        waitFor { host.shownTexts().contains("Accept tickets") }

        host.findViewById<View>(R.id.progress_send_button).performClick()
        entry = waitForStarted(shadowOf(host))
        // A wrong code, 12, makes the screen start the entry again.
        shadowOf(host).receiveResult(entry.intent, Activity.RESULT_OK, enterCode(entry.intent, "12"))
        entry = waitForStarted(shadowOf(host))
        // The restarted entry carries the vault's error message in its VERIFICATION_ERROR extra.
        assertEquals("Verification value is invalid", entry.intent.getStringExtra("com.galrotro.android.extraKeys.VERIFICATION_ERROR"))
        // The right code for the saved card completes the payment.
        shadowOf(host).receiveResult(entry.intent, Activity.RESULT_OK, enterCode(entry.intent, "123"))

        // Success means the accept screen is gone and the transfer's event is listed in the feed.
        waitFor { !host.shownTexts().contains("Accept tickets") && host.shownTexts().contains("Valley Vipers vs. Riverside Rockets") }
        assertFalse(host.shownTexts().contains(TRANSFER))
        // The second seeded transfer is the one this user accepts.
        assertEquals("accepted", server.data.getAsJsonArray("transfers")[1].asJsonObject.get("status").asString)
    }

    @Test
    fun aCardAddedFromTheTransferIsPickedAndPaysOnceItsCodeIsEnteredAgain() {
        val server = GalroTroApiStandIn.start().apply { reset() }
        server.tokens["t1"] = 4101
        val host = Robolectric.buildActivity(GalroTroActivity::class.java).setup().get()
        SdkComponentManager.sdkComponent.sdkAuthController().signIn(
            GalroTroAccessToken(ProtectedString("t1")),
            SgUser(AuthUser(id = 4101, firstName = "Avery"), SgUser.SgUserAccounts(listOf(SgUser.SgUserAccount("CRM-4101")))),
        )
        waitFor { host.shownTexts().contains(TRANSFER) }
        // Past the feed buttons' debounce, as in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        host.viewWithText("Review and pay").performClick()
        waitFor { host.shownTexts().contains("Visa ending in 4242") }
        // Adding a card starts the SDK's payment methods screen for result.
        host.findViewById<View>(R.id.button_add_payment_method).performClick()

        // The saved cards screen: a new card with its billing address; back returns it to the transfer.
        val started = shadowOf(host).nextStartedActivityForResult
        // Robolectric does not start the activity itself, so the test builds it from the intent
        // the host started.
        val cards = Robolectric.buildActivity(SdkPaymentMethodsActivity::class.java, started.intent).setup().get()
        waitFor { cards.shownTexts().contains("•••• 4242") }
        // The header action opens the add-card form; the country it shows marks the form as ready.
        cards.findViewById<View>(com.galrotro.android.sdk.ui.R.id.action_header).performClick()
        waitFor { cards.shownTexts().contains("United States") }
        // Number, expiry and security code go into one field as a single string; 321 is the code
        // entered again later.
        cards.findViewById<TextView>(com.galrotro.android.sdk.ui.R.id.credit_card).text = "4111 1111 1111 1111 08/30 321"
        val billing = cards.findViewById<ViewGroup>(com.galrotro.android.sdk.ui.R.id.billing_address)
        // Pairs values with the billing EditTexts in layout order, and the fourth field gets an
        // empty string. zip stops at the shorter list, so with fewer fields the last values are
        // dropped.
        listOf("Avery", "Fan", "5 Main St", "", "Austin", "TX", "73301").zip(views(billing).filterIsInstance<EditText>()).forEach { (text, field) -> field.setText(text) }
        cards.findViewById<View>(com.galrotro.android.sdk.ui.R.id.save_button).performClick()
        waitFor { cards.shownTexts().contains("•••• 1111") }
        // Saving keeps the screen open; only back finishes it with its result.
        assertFalse(cards.isFinishing)
        cards.onBackPressed()
        assertTrue(cards.isFinishing)
        // Hands the cards screen's own result code and data to the host, as the system would.
        shadowOf(host).receiveResult(started.intent, shadowOf(cards).resultCode, shadowOf(cards).resultIntent)
        // The new card is now the one selected for payment.
        waitFor { host.shownTexts().contains("Visa ending in 1111") }

        host.viewWithText("I agree to the resale terms.").performClick()
        host.findViewById<View>(R.id.progress_send_button).performClick()
        val entry = waitForStarted(shadowOf(host))
        // The code entry is told the last four digits of the card being paid with.
        assertEquals("1111", entry.intent.getStringExtra(".extras.PaymentMethodLastFourDigits"))
        // 321 matches the security code typed with the new card.
        shadowOf(host).receiveResult(entry.intent, Activity.RESULT_OK, enterCode(entry.intent, "321"))
        waitFor { !host.shownTexts().contains("Accept tickets") && host.shownTexts().contains("Valley Vipers vs. Riverside Rockets") }
        assertEquals("accepted", server.data.getAsJsonArray("transfers")[1].asJsonObject.get("status").asString)
    }

    /** The code entry as the user fills it in; its result's data. */
    private fun enterCode(intent: Intent, code: String): Intent? {
        // Runs the entry screen from the host's intent; the purchase tap must finish it, and its
        // result intent is what the host receives.
        val entry = Robolectric.buildActivity(SdkVerificationCodeReentryActivity::class.java, intent).setup().get()
        entry.findViewById<TextView>(com.galrotro.android.sdk.ui.R.id.verification_code).text = code
        entry.findViewById<View>(com.galrotro.android.sdk.ui.R.id.purchase_button).performClick()
        assertTrue(entry.isFinishing)
        return shadowOf(entry).resultIntent
    }

    /**
     * Polls until the host has started an activity for result, then fails unless it is the code
     * entry screen.
     */
    private fun waitForStarted(host: ShadowActivity): ShadowActivity.IntentForResult {
        var started: ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult consumes the entry, so it is kept in started the moment it
        // is non-null.
        waitFor { host.nextStartedActivityForResult?.also { started = it } != null }
        assertEquals(SdkVerificationCodeReentryActivity::class.java.name, started!!.intent.component?.className)
        return started!!
    }

    /**
     * first throws NoSuchElementException if no shown TextView has the text.
     */
    private fun Activity.viewWithText(text: String): View = views(window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }

    /**
     * Texts in depth-first order; isShown also requires every ancestor to be visible.
     */
    private fun Activity.shownTexts(): List<String> = views(window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Flattens the tree with each view before its children, the root included.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private companion object {
        const val TRANSFER = "2 tickets to Valley Vipers vs. Riverside Rockets"
    }
}
