/*
 * Drives the saved-cards screen and the SDK facade's embedded card list under Robolectric, against
 * the server started by GalroTroApiStandIn. signIn runs before each test. It registers the token
 * on the server, sets up a GalroTroActivity and then signs in through the SDK component, so both
 * tests start authenticated. Rows and texts are found by walking the window's view tree with the
 * private extensions at the bottom. The server's stored payment_methods JSON is read to confirm
 * what the screens sent. NoErrors and Listener turn any reported error or sign-out into a test
 * failure.
 */
package com.galrotro.android.sdk.ui.activity.payment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.payment.model.Card
import com.galrotro.android.sdk.auth.GalroTroAccessToken
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.android.sdk.ui.R
import com.galrotro.android.sdk.ui.payment.PaymentMethodManagerListener
import com.galrotro.android.sdk.ui.view.payment.SdkPaymentMethodView
import com.galrotro.api.model.AuthUser
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.api.standin.GalroTroApiStandIn
import com.galrotro.domain.common.constraint.ProtectedString
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.user.SgUser
import com.vallavel.alliance.sdks.galrotro.ui.GalroTroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The saved cards: the screen lists the user's cards, edits one's billing address and deletes
 * one at the API; the SDK's facade embeds the list in a host screen, where a card is picked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SdkPaymentMethodsActivityTest {
    /**
     * Assigned fresh in signIn before every test; the tests write its tokens map and read its data
     * JSON.
     */
    private lateinit var server: GalroTroApiStandIn

    @Before
    fun signIn() {
        // reset() runs before each test, so every test sees the same server data; the second test
        // still expects card 5454 even if the first one has already deleted it.
        server = GalroTroApiStandIn.start().apply { reset() }
        // Token "t1" is registered for user 4101, the same id as the AuthUser signed in below, so
        // the server's caller and the SDK's user agree.
        server.tokens["t1"] = 4101
        Robolectric.buildActivity(GalroTroActivity::class.java).setup()
        SdkComponentManager.sdkComponent.sdkAuthController().signIn(
            GalroTroAccessToken(ProtectedString("t1")),
            SgUser(AuthUser(id = 4101, firstName = "Avery"), SgUser.SgUserAccounts(listOf(SgUser.SgUserAccount("CRM-4101")))),
        )
    }

    @Test
    fun theSavedCardsAreListedEditedAndDeleted() {
        // The controller is kept so that the activity can be recreated later; screen is a var
        // because recreate() yields a new activity instance.
        val controller = Robolectric.buildActivity(SdkPaymentMethodsActivity::class.java).setup()
        var screen = controller.get()
        waitFor { screen.shownTexts().containsAll(listOf("•••• 4242", "•••• 5454")) }

        // Opens the row's options menu and picks edit; the form that opens shows the card's
        // billing city, Riverside.
        screen.row("•••• 4242").menuAction(R.id.menu_edit)
        waitFor { screen.shownTexts().contains("Riverside") }
        // Turned with the form open, the screen is recreated with the form, which still saves.
        screen = controller.recreate().get()
        waitFor { screen.shownTexts().contains("Riverside") }
        (screen.viewWithText("Riverside") as EditText).setText("Lakeside")
        screen.findViewById<View>(R.id.save_button).performClick()
        // The save button leaving the view tree shows that the form has closed after saving.
        waitFor { screen.findViewById<View>(R.id.save_button) == null }
        // Saving closes only the form; the list screen itself stays open.
        assertFalse(screen.isFinishing)
        // The server's stored JSON is checked rather than the screen, which proves that the edit
        // typed after recreation reached the API.
        assertEquals("Lakeside", server.data.getAsJsonArray("payment_methods")[0].asJsonObject.getAsJsonObject("billing").get("city").asString)

        // Delete is picked through the same options menu, by the item id R.id.sg_menu_delete.
        screen.row("•••• 5454").menuAction(R.id.sg_menu_delete)
        waitFor { !screen.shownTexts().contains("•••• 5454") }
        // Only the card-visa-4242 token is left, so exactly the 5454 card was removed at the API.
        assertEquals(listOf("card-visa-4242"), server.data.getAsJsonArray("payment_methods").map { it.asJsonObject.get("token").asString })
    }

    @Test
    fun theFacadesManagerListsTheCardsInTheHostToPickOne() {
        // A plain AppCompatActivity hosts the list; the SDK theme and a FrameLayout with id
        // CONTAINER give the manager a container to fill.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.SgTheme_Tickets)
        host.setContentView(FrameLayout(host).apply { id = CONTAINER })
        var picked: PaymentMethod? = null
        // NoErrors and Listener fail the test on any error; only onPaymentMethodSelected is
        // overridden, to record the chosen card.
        val manager = SdkComponentManager.sdkComponent.galroTro().paymentMethodsManager(CONTAINER, NoErrors, object : Listener() {
            override fun onPaymentMethodSelected(paymentMethod: PaymentMethod, restored: Boolean) {
                picked = paymentMethod
            }
        }, host.supportFragmentManager)
        // The list loads into the host's container only after onCreate.
        manager.onCreate()
        waitFor { host.shownTexts().contains("•••• 5454") }

        // Clicking the radio in the 5454 row must both notify the listener and become what
        // getPaymentMethod returns.
        host.row("•••• 5454").findViewById<View>(R.id.radio).performClick()
        assertEquals("card-master-5454", picked?.token)
        assertEquals("card-master-5454", manager.getPaymentMethod()?.token)
    }

    /**
     * Clicks the row's options button, then triggers the item with the given id on the latest
     * popup menu Robolectric recorded.
     */
    private fun SdkPaymentMethodView.menuAction(id: Int) {
        findViewById<View>(R.id.item_options).performClick()
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(id, 0)
    }

    /**
     * Returns the first SdkPaymentMethodView whose subtree holds a TextView with exactly this
     * text, shown or not; throws NoSuchElementException if there is none.
     */
    private fun Activity.row(text: String): SdkPaymentMethodView = views(window.decorView).filterIsInstance<SdkPaymentMethodView>().first { row -> views(row).any { it is TextView && it.text.toString() == text } }

    private fun Activity.viewWithText(text: String): View = views(window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }

    /**
     * Texts of the shown TextViews in view-tree order; the waits use this, so hidden views never
     * satisfy a wait.
     */
    private fun Activity.shownTexts(): List<String> = views(window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Pre-order flattening: the view itself first, then each child's subtree in child order; a
     * view that is not a group yields only itself.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Any API error that is reported throws an AssertionError carrying its message.
     */
    private object NoErrors : ApiErrorReceiver {
        override fun showError(apiError: ApiError?) = throw AssertionError(apiError?.message)
        override fun resetError() = Unit
    }

    /**
     * All callbacks do nothing except sign-out and the error callbacks, which throw; a test
     * overrides only the callback it checks.
     */
    private abstract class Listener : PaymentMethodManagerListener {
        override fun onInitialLoad() = Unit
        override fun onPaymentMethodAdded(paymentMethod: PaymentMethod) = Unit
        override fun onPaymentMethodEdited(paymentMethod: PaymentMethod) = Unit
        override fun onPaymentMethodVaulted(card: Card, paymentMethod: PaymentMethod) = Unit
        override fun onPaymentMethodDeleted(paymentMethod: PaymentMethod) = Unit
        override fun onUserUnauthorized() = throw AssertionError("signed out")
        override fun showError(message: String?) = throw AssertionError(message)
        override fun showFatalError(error: ApiError, message: String?) = throw AssertionError(message)
    }

    private companion object {
        /**
         * View id given to the host's FrameLayout and passed to paymentMethodsManager as its
         * container.
         */
        const val CONTAINER = 4711
    }
}
