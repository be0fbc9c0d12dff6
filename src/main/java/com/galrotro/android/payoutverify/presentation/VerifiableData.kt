/*
 * Holds a payout verification request: personal, address and bank forms, a terms-acceptance flag
 * and an optional token, and writes it all into an Android Parcel by hand. Each form writes its
 * fields in declaration order, and its CREATOR reads them back in that same order. VerifiableData
 * writes the three forms in turn, then the flag and the token. Any change to a write order must be
 * matched in the read that pairs with it.
 */
package com.galrotro.android.payoutverify.presentation

import android.os.Parcel
import android.os.Parcelable

data class VerifiableData(
  val personal: Form.Personal,
  val address: Form.Address,
  val bank: Form.Bank,
  val userAcceptsStripeTerms: Boolean = false,
  val token: String?,
) : Parcelable {
  /**
   * Sealed base for the form steps; no type tag is written, so a reader must already know which
   * concrete form comes next in the parcel.
   */
  sealed class Form : Parcelable {
    /**
     * Form with no fields, so it never has errors; its single int marker keeps what is read equal
     * to what was written.
     */
    object None : Form() {
      override val hasErrors: Boolean = false
      override fun describeContents(): Int = 0
      override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.writeInt(1)
      @JvmField
      val CREATOR = object : Parcelable.Creator<None> {
        override fun createFromParcel(parcel: Parcel): None {
          // Discards the marker; the singleton is returned and no state is restored.
          parcel.readInt()
          return None
        }
        override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
      }
    }

    data class Personal(
      val firstName: Field,
      val secondName: Field,
      val ssn: Field,
      val dateOfBirth: BirthDayField,
      val email: Field,
    ) : Form() {
      override fun describeContents(): Int = 0
      override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        firstName.writeToParcel(dest, flags)
        secondName.writeToParcel(dest, flags)
        ssn.writeToParcel(dest, flags)
        dateOfBirth.writeToParcel(dest, flags)
        email.writeToParcel(dest, flags)
      }

      /**
       * dateOfBirth is checked apart from the list, so an error only on the birth date still
       * yields true.
       */
      override val hasErrors: Boolean
        get() = listOf(
          firstName,
          secondName,
          ssn,
          email,
        ).any { it.error != null } ||
          dateOfBirth.error != null

      companion object CREATOR : Parcelable.Creator<Personal> {
        /**
         * Must match writeToParcel: three Fields, then the BirthDayField, then the email Field.
         */
        override fun createFromParcel(parcel: Parcel) = Personal(
          Field.createFromParcel(parcel),
          Field.createFromParcel(parcel),
          Field.createFromParcel(parcel),
          BirthDayField.createFromParcel(parcel),
          Field.createFromParcel(parcel),
        )
        override fun newArray(size: Int): Array<Personal?> = arrayOfNulls(size)
      }
    }

    data class Address(
      val streetAddress: Field,
      val secondaryAddress: Field,
      val city: Field,
      val state: Field,
      val postalCode: Field,
    ) : Form() {
      override fun describeContents(): Int = 0
      override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        streetAddress.writeToParcel(dest, flags)
        secondaryAddress.writeToParcel(dest, flags)
        city.writeToParcel(dest, flags)
        state.writeToParcel(dest, flags)
        postalCode.writeToParcel(dest, flags)
      }

      /**
       * secondaryAddress counts too, so an error on it alone marks the address as failing.
       */
      override val hasErrors: Boolean
        get() = listOf(
          streetAddress,
          secondaryAddress,
          city,
          state,
          postalCode,
        ).any { it.error != null }

      companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel) = Address(
          Field.createFromParcel(parcel),
          Field.createFromParcel(parcel),
          Field.createFromParcel(parcel),
          Field.createFromParcel(parcel),
          Field.createFromParcel(parcel),
        )
        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
      }
    }

    data class Bank(
      val routingNumber: Field,
      val accountNumber: AccountNumberField,
    ) : Form() {
      override fun describeContents(): Int = 0
      override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        routingNumber.writeToParcel(dest, flags)
        accountNumber.writeToParcel(dest, flags)
      }

      override val hasErrors: Boolean
        get() = routingNumber.error != null || accountNumber.error != null

      companion object CREATOR : Parcelable.Creator<Bank> {
        /**
         * Routing number is read as a plain Field and account number as an AccountNumberField, in
         * the order Bank writes them.
         */
        override fun createFromParcel(parcel: Parcel) = Bank(
          Field.createFromParcel(parcel),
          AccountNumberField.createFromParcel(parcel),
        )
        override fun newArray(size: Int): Array<Bank?> = arrayOfNulls(size)
      }
    }

    abstract val hasErrors: Boolean
  }

  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    personal.writeToParcel(dest, flags)
    address.writeToParcel(dest, flags)
    bank.writeToParcel(dest, flags)
    // Stored as 1 or 0; the reader treats any non-zero int as true.
    writeInt(if (userAcceptsStripeTerms) 1 else 0)
    // writeString accepts null, so a missing token comes back as null from readString.
    writeString(token)
  }

  companion object CREATOR : Parcelable.Creator<VerifiableData> {
    /**
     * Reads forms, flag, then token; any mismatch with the write order shifts every later read.
     */
    override fun createFromParcel(parcel: Parcel) = VerifiableData(
      Form.Personal.createFromParcel(parcel),
      Form.Address.createFromParcel(parcel),
      Form.Bank.createFromParcel(parcel),
      parcel.readInt() != 0,
      parcel.readString(),
    )
    override fun newArray(size: Int): Array<VerifiableData?> = arrayOfNulls(size)
  }
}
