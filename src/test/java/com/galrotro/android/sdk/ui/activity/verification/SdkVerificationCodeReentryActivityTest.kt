/*
 * Starts SdkVerificationCodeReentryActivity with an intent carrying a card type and its last four
 * digits, then checks the blank-code error and the cancel result.
 */
package com.galrotro.android.sdk.ui.activity.verification

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galrotro.android.sdk.ui.R
import com.galrotro.api.model.checkout.PaymentMethodCardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The card code entry: a blank code shows its error and stays; cancel returns no code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h800dp")
class SdkVerificationCodeReentryActivityTest {

    @Test
    fun aBlankCodeShowsItsErrorAndCancelReturnsNoCode() {
        // The extras use these literal keys, and the card type goes in as the enum's ordinal, not
        // as its name.
        val intent = Intent(RuntimeEnvironment.getApplication(), SdkVerificationCodeReentryActivity::class.java)
            .putExtra(".extras.PaymentMethodCardType", PaymentMethodCardType.AMERICAN_EXPRESS.ordinal)
            .putExtra(".extras.PaymentMethodLastFourDigits", "0005")
        val entry = Robolectric.buildActivity(SdkVerificationCodeReentryActivity::class.java, intent).setup().get()
        assertEquals("0005", entry.findViewById<TextView>(R.id.last_four).text.toString())

        // Purchase is pressed while the code field is still empty.
        entry.findViewById<View>(R.id.purchase_button).performClick()
        // Runs the main looper's queued work, so the error is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val error = entry.findViewById<TextView>(R.id.error_text)
        // The expected message names the CID, for the AMERICAN_EXPRESS type passed in the intent.
        assertEquals("Enter the card's CID.", error.text.toString())
        assertTrue(error.isShown)
        // A blank code keeps the screen open.
        assertFalse(entry.isFinishing)

        entry.findViewById<View>(R.id.cancel_button).performClick()
        assertTrue(entry.isFinishing)
        // Cancel finishes with RESULT_CANCELED, so the caller gets no code back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(entry).resultCode)
    }
}
