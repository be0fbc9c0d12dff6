/*
 * Models two shapes of type metadata as a sealed hierarchy: a list of contact-method actions or a
 * single URL. The base class is not Parcelable, so each variant has its own CREATOR, and whoever
 * reads one back must already know which variant was written.
 */
package com.galrotro.android.support.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

sealed class TypeMeta {

    data class ContactMethodsTypeMeta(
        @SerializedName("actions") val contactMethods: List<SupportCategoryAction.SupportContactMethodAction>,
    ) : TypeMeta(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                // Size goes first so the reader can build a list of exactly that length before
                // reading each item in write order.
                writeInt(contactMethods.size)
                contactMethods.forEach { writeParcelable(it, flags) }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContactMethodsTypeMeta> =
                object : Parcelable.Creator<ContactMethodsTypeMeta> {
                    override fun createFromParcel(source: Parcel): ContactMethodsTypeMeta = ContactMethodsTypeMeta(
                        List(source.readInt()) {
                            // Uses this class's loader to instantiate each parcelled
                            // contact-method action.
                            source.readParcelable<SupportCategoryAction.SupportContactMethodAction>(
                                ContactMethodsTypeMeta::class.java.classLoader
                            )
                        } as List<SupportCategoryAction.SupportContactMethodAction>,
                    )

                    override fun newArray(size: Int): Array<ContactMethodsTypeMeta?> = arrayOfNulls(size)
                }
        }
    }

    data class WebviewTypeMeta(
        val url: String,
    ) : TypeMeta(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This one string is the whole payload; reading it back applies !! because readString
            // returns a nullable value.
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WebviewTypeMeta> = object : Parcelable.Creator<WebviewTypeMeta> {
                override fun createFromParcel(source: Parcel): WebviewTypeMeta = WebviewTypeMeta(source.readString()!!)

                override fun newArray(size: Int): Array<WebviewTypeMeta?> = arrayOfNulls(size)
            }
        }
    }
}
