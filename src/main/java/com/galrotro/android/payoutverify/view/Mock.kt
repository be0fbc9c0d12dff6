/*
 * Holds fixed sample forms for personal, address and bank data, combined into one VerifiableData.
 * Every field has a null error except the SSN, which has no input and FieldError.SsnInvalid, so
 * the sample includes a field in its invalid state.
 */
package com.galrotro.android.payoutverify.view

import com.galrotro.android.payoutverify.presentation.AccountNumberField
import com.galrotro.android.payoutverify.presentation.BirthDayField
import com.galrotro.android.payoutverify.presentation.Field
import com.galrotro.android.payoutverify.presentation.FieldError
import com.galrotro.android.payoutverify.presentation.VerifiableData

import java.util.Calendar

object Mock {

  val verifiableAddress = VerifiableData.Form.Address(
    Field("111 Field St", null),
    Field("Apt 1", null),
    Field("Folsom", null),
    Field("CA", null),
    Field("95630", null)
  )

  /**
   * The last four "6789" match the tail of the full account number "000123456789".
   */
  val verifiableBank = VerifiableData.Form.Bank(
    Field("111000000", null),
    AccountNumberField("6789", null, "000123456789"),
  )

  /**
   * The three-argument Calendar.set changes only year, month and day, so the birth date keeps the
   * current time of day.
   */
  val verifiablePersonal = VerifiableData.Form.Personal(
    Field("Bob", null),
    Field("Dobalina", null),
    Field(null, FieldError.SsnInvalid),
    BirthDayField(
      Calendar.getInstance()
        .apply {
          // Calendar months are zero-based
          set(1990, Calendar.DECEMBER, 31)
        }
        .time,
      null
    ),
    Field("test.user+15@mail.example", null),
  )

  val verifiableData = VerifiableData(
    verifiablePersonal,
    verifiableAddress,
    verifiableBank,
    false,
    "1",
  )
}
