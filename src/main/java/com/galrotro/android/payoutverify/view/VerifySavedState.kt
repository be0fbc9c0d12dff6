/*
 * Bundles the verify screen's committed data, its in-progress form copy, the current selection and
 * the success state into one Parcelable so they survive a configuration change. writeToParcel
 * writes the four fields in declaration order, and CREATOR reads them back in that same order. The
 * two must stay aligned: swapping either side would hand a value to the wrong constructor
 * parameter.
 */
package com.galrotro.android.payoutverify.view

import android.os.Parcel
import android.os.Parcelable
import com.galrotro.android.payoutverify.presentation.VerifiableData
import com.galrotro.android.payoutverify.presentation.VerifyProps

/**
 * State saved and restored across configuration changes such as screen rotations.
 */
data class VerifySavedState(
        val verifiableData : VerifiableData,
        val tempData : VerifiableData.Form,
        val selection : VerifyProps.Selection,
        val successState : VerifyProps.SuccessState
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written as a nested Parcelable, so each of the four property types must itself
     * implement Parcelable for this to compile.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(verifiableData, flags)
        parcel.writeParcelable(tempData, flags)
        parcel.writeParcelable(selection, flags)
        parcel.writeParcelable(successState, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifySavedState> = object : Parcelable.Creator<VerifySavedState> {
            override fun createFromParcel(parcel: Parcel): VerifySavedState {
                // Reads use this class's class loader to instantiate the nested types. The !!
                // turns a null entry into a NullPointerException instead of producing a state with
                // a missing field.
                return VerifySavedState(
                        parcel.readParcelable(VerifySavedState::class.java.classLoader)!!,
                        parcel.readParcelable(VerifySavedState::class.java.classLoader)!!,
                        parcel.readParcelable(VerifySavedState::class.java.classLoader)!!,
                        parcel.readParcelable(VerifySavedState::class.java.classLoader)!!
                )
            }
            override fun newArray(size: Int): Array<VerifySavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
