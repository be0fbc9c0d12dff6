/*
 * Unit checks for the payout verify form's field validators and for the Parcel round trip of
 * VerifiableData. Robolectric supplies a working android.os.Parcel. Each validator returns a field
 * carrying its cleaned value and either an error or null. Most cases compare whole fields, which
 * checks the value and the error together.
 */
package com.galrotro.android.payoutverify

import android.os.Parcel
import com.galrotro.android.payoutverify.presentation.AccountNumberField
import com.galrotro.android.payoutverify.presentation.BirthDayField
import com.galrotro.android.payoutverify.presentation.Field
import com.galrotro.android.payoutverify.presentation.FieldError
import com.galrotro.android.payoutverify.presentation.VerifiableData
import com.galrotro.android.payoutverify.presentation.validate
import com.galrotro.android.payoutverify.presentation.validateEmail
import com.galrotro.android.payoutverify.presentation.validateIs18OrOlder
import com.galrotro.android.payoutverify.presentation.validateNotBlank
import com.galrotro.android.payoutverify.presentation.validatePostalCode
import com.galrotro.android.payoutverify.presentation.validateSsn
import com.galrotro.android.payoutverify.presentation.validateState
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The payout verify form's validation rules, and its data's round trip through saved state. */
@RunWith(RobolectricTestRunner::class)
class PayoutVerifyFormRulesTest {

    /**
     * Subtracts whole years from now. 17 years yields NotAtLeast18, 19 yields no error, and 200 is
     * refused as Invalid.
     */
    private fun yearsAgo(years: Int) = Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.time

    @Test
    fun personalFieldsAreTrimmedAndCheckedForTheirForm() {
        // Surrounding spaces are trimmed, and a valid result carries a null error.
        assertEquals(Field("Ann", null), Field("  Ann ", null).validateNotBlank())
        assertEquals(FieldError.Blank, Field(null).validateNotBlank().error)
        // Nine bare digits pass; the dashed form is Invalid.
        assertNull(Field("123456789").validateSsn().error)
        assertEquals(FieldError.Invalid, Field("123-45-6789").validateSsn().error)
        assertEquals(FieldError.Invalid, Field("ann@").validateEmail().error)
        assertEquals(FieldError.NotAtLeast18, BirthDayField(yearsAgo(17)).validateIs18OrOlder().error)
        assertNull(BirthDayField(yearsAgo(19)).validateIs18OrOlder().error)
        assertEquals(FieldError.Invalid, BirthDayField(yearsAgo(200)).validateIs18OrOlder().error)
    }

    @Test
    fun addressAndBankFieldsFollowTheirRules() {
        // The state is trimmed and upper-cased, so "ny " becomes "NY". A digit in it makes it
        // Invalid.
        assertEquals(Field("NY", null), Field("ny ").validateState())
        assertEquals(FieldError.Invalid, Field("N1").validateState().error)
        // The nine-digit ZIP form with a dash is refused.
        assertEquals(FieldError.Invalid, Field("12345-6789").validatePostalCode().error)
        // A field with a saved "6789" and only blank entry validates to no entry and no error,
        // dropping its earlier Blank. With no saved value, empty entry is Blank.
        assertEquals(AccountNumberField("6789", null, null), AccountNumberField("6789", FieldError.Blank, " ").validate())
        assertEquals(FieldError.Blank, AccountNumberField(null, null, "").validate().error)
        // Typed digits are trimmed and kept, while an entry containing asterisks is Invalid.
        assertEquals(AccountNumberField("6789", null, "000123454321"), AccountNumberField("6789", null, " 000123454321 ").validate())
        assertEquals(FieldError.Invalid, AccountNumberField("6789", null, "********67891").validate().error)
    }

    @Test
    fun verifiableDataComesBackFromAParcel() {
        // The data holds a null field and a field carrying an error, so nulls and errors must both
        // survive the parcel.
        val data = VerifiableData(
            VerifiableData.Form.Personal(Field("Ann"), Field("Lee"), Field("123456789"), BirthDayField(yearsAgo(30)), Field("ann@localhost")),
            VerifiableData.Form.Address(Field("1 Main St"), Field(null), Field("Town"), Field("NY", FieldError.Invalid), Field("10001")),
            VerifiableData.Form.Bank(Field("110000000"), AccountNumberField("6789", null, "000123456789")),
            userAcceptsStripeTerms = true,
            token = "tok",
        )
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        // Rewinding to 0 makes createFromParcel read from the start. Without it, reading would
        // begin at the end of what was written.
        parcel.setDataPosition(0)
        assertEquals(data, VerifiableData.createFromParcel(parcel))
    }
}
