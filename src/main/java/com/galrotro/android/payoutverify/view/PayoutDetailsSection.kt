/*
 * Models the three payout-details sections. Each one pairs its matching VerifiableData.Form
 * subtype with a string resource used as its title. Because the class is sealed, a when over it,
 * like the one in intoListableStrings, needs no else branch.
 */
package com.galrotro.android.payoutverify.view

import com.galrotro.android.payoutverify.presentation.VerifiableData

sealed class PayoutDetailsSection {
  abstract val title: Int
  abstract val formData: VerifiableData.Form

  class Personal(override val formData: VerifiableData.Form.Personal) : PayoutDetailsSection() {
    override val title = R.string.personal
  }

  class Address(override val formData: VerifiableData.Form.Address) : PayoutDetailsSection() {
    override val title = R.string.sg_hint_address
    /**
     * address1 uses the same string resource as the section title.
     */
    val address1 = R.string.sg_hint_address
    val address2 = R.string.sg_hint_address2
    val city = R.string.sg_hint_city
    val state = R.string.sg_hint_state
    val postalCode = R.string.sg_hint_postal_code
  }

  class Payout(override val formData: VerifiableData.Form.Bank) : PayoutDetailsSection() {
    override val title = R.string.sg_hint_payout
  }
}
