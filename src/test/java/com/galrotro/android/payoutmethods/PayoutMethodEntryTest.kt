/*
 * Drives the payout method flow in Robolectric, starting from the ticket sale screen. Tapping the
 * payout row opens a parent fragment whose child fragment manager holds an info entry and then a
 * bank entry, each found by its tag. Because fragment transactions land asynchronously, each
 * helper waits until the child has a view before binding to it. The first test fills both forms,
 * confirms the bank dialog and checks the server's saved method and the sale row's text. The
 * second presses continue with fields empty or wrong and reads the error text of each input
 * layout.
 */
package com.galrotro.android.payoutmethods

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.dayofevent.ticketsale.TicketSaleFragment
import com.galrotro.android.dayofevent.ticketsale.TicketSaleTest
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleFragmentBinding
import com.galrotro.android.dayofevent.ticketsale.feed
import com.galrotro.android.dayofevent.ticketsale.signedInHost
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.payoutmethods.databinding.SgBankAccountEntryBinding
import com.galrotro.android.payoutmethods.databinding.SgPayoutMethodInfoViewBinding
import com.galrotro.android.utilities.DateHelper
import com.galrotro.api.standin.GalroTroApiStandIn
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.GregorianCalendar

/**
 * A payout method added from the sale screen's payout row (info entry, then bank entry, in their
 * parent), saved by the API and shown on the sale screen; the forms' own errors for fields left
 * empty or wrong.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PayoutMethodEntryTest {

    @Test
    fun aPayoutMethodEnteredFromTheSaleScreenIsSavedAndShownThere() {
        // Starting with an empty payout_methods array makes the row read "Add a payout method". It
        // also leaves the method saved by this test as the only one, which single() relies on.
        val server = GalroTroApiStandIn.start().apply { reset() }
        server.data.add("payout_methods", JsonArray())
        val host = signedInHost()
        host.feed()!!.navigator.navigate(DayOfEventScreen.Sell.Ticket(TicketSaleTest.PARENT, TicketSaleTest.GROUP, TicketSaleTest.TICKETS))
        waitFor { host.find<TicketSaleFragment>()?.view != null }
        val sale = SgTicketSaleFragmentBinding.bind(host.find<TicketSaleFragment>()!!.requireView())
        // The price and the visible line items show that the sale screen has loaded its data
        // before the payout row is read.
        waitFor { sale.price.editPrice.text.toString().contains("85.00") && sale.lineItems.lineItems.visibility == View.VISIBLE }
        assertEquals("Add a payout method", sale.payout.textPayoutMethod.text)

        sale.payout.layoutPayoutMethod.performClick()
        fillInfo(info(host))
        info(host).continueButton.performClick()
        // The bank entry appears only after continue has accepted the info form, so this call also
        // waits for that.
        val bank = bank(host)
        bank.routingNumber.setText("110000000")
        bank.accountNumber.setText("000987654321")
        bank.bankConnect.performClick()
        confirm(host)

        // The parent fragment is gone once the method is saved, and the row shows the last four
        // digits of "000987654321".
        waitFor { host.find<PayoutMethodsFragment>() == null && sale.payout.textPayoutMethod.text == "Checking account 4321" }
        assertEquals("Ada", server.data.getAsJsonArray("payout_methods").single().asJsonObject.get("first_name").asString)
    }

    @Test
    fun fieldsLeftEmptyOrWrongShowTheFormsOwnErrors() {
        GalroTroApiStandIn.start().reset()
        val host = signedInHost()
        // Navigates straight to the payout method screen with the Sale tag, skipping the sale
        // screen.
        host.feed()!!.navigator.navigate(DayOfEventScreen.TicketSale.SelectPayoutMethod(DayOfEventNavigator.Tag.Sale, false, null, null, null, null))
        val form = info(host)
        form.continueButton.performClick()
        assertEquals(
            listOf("This field is required", "Enter your Social Security number", "This field is required"),
            listOf(form.dateOfBirthWrap.error, form.ssnWrap.error, form.address.binding.address1Wrap.error).map { it?.toString() },
        )
        fillInfo(form)
        // Eight digits fail the SSN's form. Nine digits, set next, pass and let continue open the
        // bank entry.
        form.ssn.setText("12345678")
        form.continueButton.performClick()
        assertEquals("This doesn't look right", form.ssnWrap.error?.toString())

        form.ssn.setText("123456789")
        form.continueButton.performClick()
        val bank = bank(host)
        // Connecting with no routing number shows the required error on its wrapper.
        bank.bankConnect.performClick()
        assertEquals("This field is required", bank.routingNumberWrap.error?.toString())
    }

    /**
     * Returns the first fragment of type F in the activity's own manager, or null when none is
     * found. The first test uses the null to tell that the parent has closed.
     */
    private inline fun <reified F : Fragment> FragmentActivity.find(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()

    private fun info(host: FragmentActivity): SgPayoutMethodInfoViewBinding {
        waitFor { host.entry(PayoutMethodInfoEntryFragment.TAG)?.view != null }
        return SgPayoutMethodInfoViewBinding.bind(host.entry(PayoutMethodInfoEntryFragment.TAG)!!.requireView())
    }

    private fun bank(host: FragmentActivity): SgBankAccountEntryBinding {
        waitFor { host.entry(PayoutMethodBankEntryFragment.TAG)?.view != null }
        return SgBankAccountEntryBinding.bind(host.entry(PayoutMethodBankEntryFragment.TAG)!!.requireView())
    }

    /**
     * Looks inside the payout parent's child fragment manager and returns null while the parent is
     * not shown.
     */
    private fun FragmentActivity.entry(tag: String) = find<PayoutMethodsFragment>()?.childFragmentManager?.findFragmentByTag(tag)

    private fun fillInfo(form: SgPayoutMethodInfoViewBinding) {
        form.firstName.setText("Ada")
        form.lastName.setText("Lovelace")
        form.email.setText("ada@example.com")
        // The same DateHelper formatting the form uses produces text the form can read back.
        // GregorianCalendar months are zero-based, so 4 is May.
        form.dateOfBirth.setText(DateHelper.getDateOfBirth(form.root.context, GregorianCalendar(1990, 4, 17).time))
        form.ssn.setText("123456789")
        with(form.address.binding) {
            address1.setText("1 Main St")
            city.setText("Springfield")
            state.setText("IL")
            postalCode.setText("62701")
            country.setText("US")
        }
        // The terms' box sits at the view's top start corner.
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, make a tap at 12,12 in the view's own
        // coordinates.
        form.stripeTos.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 12f, 12f, 0))
        form.stripeTos.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 12f, 12f, 0))
        waitFor { true }
    }

    /**
     * The confirmation is a dialog fragment in the bank entry's child manager. The helper waits
     * until its dialog is showing, then presses the positive button.
     */
    private fun confirm(host: FragmentActivity) {
        val bank = host.entry(PayoutMethodBankEntryFragment.TAG)!!
        waitFor { (bank.childFragmentManager.findFragmentByTag(PayoutMethodBankEntryFragment.bankConfirmationTag) as DialogFragment?)?.dialog?.isShowing == true }
        // The cast to AlertDialog is what gives access to getButton.
        val dialog = (bank.childFragmentManager.findFragmentByTag(PayoutMethodBankEntryFragment.bankConfirmationTag) as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
