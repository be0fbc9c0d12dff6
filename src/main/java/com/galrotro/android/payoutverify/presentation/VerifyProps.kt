/*
 * Bundles the state and callbacks that the payout verification presentation works with: a message
 * dispatcher, the current success state, the verifiable data, a temporary form and handlers for
 * editing, saving, the agreement toggle and birthday selection. The nested sealed hierarchies
 * SuccessState and Selection implement Parcelable by hand, so their values can be written to and
 * restored from an Android Parcel. Each singleton subtype writes one int, and its CREATOR reads
 * that int back and returns the same object instance. Error instead carries its nullable message
 * through the parcel.
 */
package com.galrotro.android.payoutverify.presentation

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * As a data class, equality and hashCode include the function-typed properties, which compare by
 * reference. Two instances built with fresh lambdas are therefore unequal even when their data
 * matches. Callers that omit successState get None.
 */
data class VerifyProps(
    val dispatch: (PayoutVerifyMessage) -> Unit,
    val successState: SuccessState = SuccessState.None,
    val verifiableData: VerifiableData,
    val temporaryData: VerifiableData.Form,
    val onCancelFromEdit: () -> Unit,
    val onOpenFormToEdit: (VerifiableData, VerifiableData.Form) -> Unit,
    val onSaveAllForms: (VerifiableData) -> Unit,
    val attemptToVerifyAndSaveOneForm: (VerifiableData.Form) -> Unit,
    val onUserTogglesStripeAgreement: (Boolean) -> Unit,
    val onOpenBirthdayPickerDialog: (Date) -> Unit,
    val onNewBirthdaySelected: (Date) -> Unit
) {

    /**
     * The subtype is not recorded in the parcel. Each singleton writes the same int value 1, so
     * which subtype comes back depends on which CREATOR the reader uses.
     */
    sealed class SuccessState : Parcelable {
        object None : SuccessState() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // This int is the only payload. The matching createFromParcel must read exactly
                // one int so the parcel position stays in step with what was written.
                parcel.writeInt(1)
            }

            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<None> {
                override fun createFromParcel(parcel: Parcel): None {
                    // The value is read only to advance past it. The object instance itself is
                    // returned, so identity checks such as `=== None` keep working after
                    // restoring.
                    parcel.readInt()
                    return None
                }
                // Returns an array of the requested size with every slot null, which is what the
                // Parcelable array contract expects.
                override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
            }
        }

        object Done : SuccessState() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Done> {
                override fun createFromParcel(parcel: Parcel): Done {
                    parcel.readInt()
                    return Done
                }
                override fun newArray(size: Int): Array<Done?> = arrayOfNulls(size)
            }
        }

        object Pending : SuccessState() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Pending> {
                override fun createFromParcel(parcel: Parcel): Pending {
                    parcel.readInt()
                    return Pending
                }
                override fun newArray(size: Int): Array<Pending?> = arrayOfNulls(size)
            }
        }

        /**
         * Unlike the other subtypes, Error is a regular class, so each instance holds its own
         * message, and a restored Error is a new instance rather than a shared one.
         */
        class Error(
            val msg: String?
        ) : SuccessState() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // A null message is allowed here. Parcel.readString returns it as null again on
                // the reading side.
                parcel.writeString(msg)
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<Error> {
                    override fun createFromParcel(parcel: Parcel): Error = Error(parcel.readString())
                    override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Follows the same one-int scheme as SuccessState, so each of the four options restores to its
     * own singleton through its own CREATOR.
     */
    sealed class Selection : Parcelable {
        object None : Selection() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<None> {
                override fun createFromParcel(parcel: Parcel): None {
                    parcel.readInt()
                    return None
                }
                override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
            }
        }

        object Personal : Selection() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Personal> {
                override fun createFromParcel(parcel: Parcel): Personal {
                    parcel.readInt()
                    return Personal
                }
                override fun newArray(size: Int): Array<Personal?> = arrayOfNulls(size)
            }
        }

        object Address : Selection() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Address> {
                override fun createFromParcel(parcel: Parcel): Address {
                    parcel.readInt()
                    return Address
                }
                override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
            }
        }

        object Bank : Selection() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // As with the other singletons, the Bank CREATOR below must read back exactly this
                // one int.
                parcel.writeInt(1)
            }

            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Bank> {
                override fun createFromParcel(parcel: Parcel): Bank {
                    parcel.readInt()
                    return Bank
                }
                override fun newArray(size: Int): Array<Bank?> = arrayOfNulls(size)
            }
        }
    }
}
