/*
 * Drives the Compose payout verify screen inside the sale flow through its semantics tree instead
 * of through views. The first payout method on the reset server is marked as not having accepted
 * the terms, and after navigating to sell the test waits for the verify fragment. It then checks a
 * required-field error, fills in the name, the SSN and the date of birth (the date through the
 * date picker's text input), and types a new account number. Finally it checks the terms box,
 * confirms, and reads the values the server stored on the object it kept. click and setText find
 * nodes by their merged text, fire a semantics action, then idle the main looper so recomposition
 * lands before the next lookup.
 */
package com.galrotro.android.payoutverify

import android.view.View
import android.widget.EditText
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.dayofevent.ticketsale.TicketSaleFragment
import com.galrotro.android.dayofevent.ticketsale.TicketSaleTest
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleFragmentBinding
import com.galrotro.android.dayofevent.ticketsale.feed
import com.galrotro.android.dayofevent.ticketsale.signedInHost
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.payoutverify.view.PayoutVerifyFragment
import com.galrotro.android.utilities.DateHelper
import com.galrotro.api.standin.GalroTroApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.GregorianCalendar

/**
 * Payout verification as the sale screen opens it (the tickets host → sell → a payout method
 * that has not accepted the Stripe terms): a field left empty shows the form's error; with a date
 * of birth, the SSN and the terms the details are saved, and the sale screen then shows the payout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PayoutVerifyTest {

    @Test
    fun theSaleScreensPayoutIsVerifiedWithADateOfBirthAndTheTerms() {
        val server = GalroTroApiStandIn.start().apply { reset() }
        // Keeps the stored JsonObject itself, and the final assertions read this same object.
        val payoutMethod = server.data.getAsJsonArray("payout_methods")[0].asJsonObject.apply { addProperty("accepted_stripe_tos", false) }
        val host = signedInHost()
        val sell = DayOfEventScreen.Sell.Ticket(TicketSaleTest.PARENT, TicketSaleTest.GROUP, TicketSaleTest.TICKETS)
        host.feed()!!.navigator.navigate(sell)
        // Compose content appears after the fragment's view is attached, so the wait also needs
        // the "Personal" node.
        waitFor { host.verify()?.view != null && nodes(host).any { it.text == "Personal" } }

        click(host, "Edit")
        waitFor { nodes(host).any { it.text.startsWith("First name") } }
        // Clearing the first name and saving must show the required error and leave the form open.
        setText(host, "First name", "")
        click(host, "Save")
        waitFor { nodes(host).any { it.text == "This field is required" } }

        setText(host, "First name", "Avery")
        setText(host, "Social Security number", "123456789")
        click(host, "Date of birth")
        // The header toggle switches the picker from calendar to text input, and the text field
        // only exists after that switch.
        val toggle = com.google.android.material.R.id.mtrl_picker_header_toggle
        waitFor { (host.verify()!!.childFragmentManager.findFragmentByTag("dob") as DialogFragment?)?.dialog?.findViewById<View>(toggle) != null }
        val picker = (host.verify()!!.childFragmentManager.findFragmentByTag("dob") as DialogFragment).requireDialog()
        picker.findViewById<View>(toggle).performClick()
        waitFor { picker.window!!.decorView.findEditText() != null }
        // The date is typed month first, which the stored "1990-05-17" checked at the end bears
        // out.
        picker.window!!.decorView.findEditText()!!.setText("05/17/1990")
        picker.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        // The form shows the date in the device's short date format.
        val shown = DateHelper.getDateOfBirth(host, GregorianCalendar(1990, 4, 17).time)
        // A field's label and value merge into one node whose text joins them with a space.
        waitFor { nodes(host).any { it.text == "Date of birth $shown" } }
        click(host, "Save")
        waitFor { nodes(host).none { it.text.startsWith("First name") } }

        // A new bank account number, typed over the saved one's mask.
        nodes(host).last { it.text.contains("Edit") && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        waitFor { nodes(host).any { it.text.startsWith("Account number") } }
        setText(host, "Account number", "000123454321")
        click(host, "Save")
        waitFor { nodes(host).none { it.text.startsWith("Account number") } }

        // The terms checkbox is the only toggleable node, and single() fails if another appears.
        nodes(host).single { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!()
        // Confirm stays disabled until the terms are accepted, so the wait is for its Disabled
        // flag to go.
        waitFor { nodes(host).any { it.text == "Confirm" && SemanticsProperties.Disabled !in it.config } }
        click(host, "Confirm")
        waitFor { host.verify() == null && host.sale() == null }
        // The server's values are read as strings: the flag, the date in year-month-day form, and
        // the name.
        assertEquals(listOf("true", "1990-05-17", "Avery"), listOf("accepted_stripe_tos", "date_of_birth", "first_name").map { payoutMethod.get(it).asString })

        // Navigating to sell again now shows the sale screen itself, with the verified payout in
        // its row.
        host.feed()!!.navigator.navigate(sell)
        waitFor { host.sale()?.view != null && SgTicketSaleFragmentBinding.bind(host.sale()!!.requireView()).payout.textPayoutMethod.text == "Checking account 4321" }
    }

    /**
     * Joins Text and EditableText with spaces, falling back to the content description when both
     * are empty. A field labelled "First name" holding "Avery" reads "First name Avery", which is
     * why lookups use startsWith or contains.
     */
    private val SemanticsNode.text: String
        get() = (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .joinToString(" ") { it.text }
            .ifEmpty { config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().joinToString(" ") }

    /**
     * The ComposeView's first child is the Compose root, which implements ViewRootForTest. With
     * merging enabled, descendants fold into one node. The !! throws once the verify fragment is
     * gone.
     */
    private fun nodes(host: FragmentActivity): List<SemanticsNode> =
        ((host.verify()!!.requireView() as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /** Taps the node that shows [label] and can be tapped. */
    private fun click(host: FragmentActivity, label: String) {
        // Takes the first match in tree order. Because the label is matched with contains, any
        // tappable node whose text includes it qualifies.
        nodes(host).first { it.text.contains(label) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Types [text] into the field labelled [label]. */
    private fun setText(host: FragmentActivity, label: String, text: String) {
        nodes(host).first { it.text.contains(label) && SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search for the first EditText that is shown; hidden ones, such as those in
     * calendar mode, are skipped.
     */
    private fun View.findEditText(): EditText? = when (this) {
        is EditText -> this.takeIf { it.isShown }
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findEditText() }
        else -> null
    }

    private fun FragmentActivity.sale() = supportFragmentManager.fragments.filterIsInstance<TicketSaleFragment>().firstOrNull()

    /**
     * The verify fragment is a child fragment, so the search goes one level down, into each top
     * fragment's child manager.
     */
    private fun FragmentActivity.verify() = supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<PayoutVerifyFragment>().firstOrNull()
}
