package com.galrotro.android.dayofevent.ticketsale

/**
 * Example hash: quantity 2 and stringRes 100 give 2 * 31 + 100 = 162.
 */
data class TicketSaleButtonTextData(
  val quantity: Int,
  val stringRes: Int,
  val fragmentIsEditing: Boolean,
) {
  // fragmentIsEditing is not part of the hash
  override fun hashCode(): Int = quantity * 31 + stringRes
}
