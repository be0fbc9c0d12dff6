package com.galrotro.android.buzzfeed.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Base class containing basic node data.
 * <p/>
 * Example JSON:
 *
 * "content": {
 *    "id": "card:545d3391-9917-4f50-89c9-f35047e19511",
 *    "type": "card",
 *    "dataType": "tickets_ready",
 *    "css_class": "centered",
 *    "size": "small"
 * },
 *
 * @param <DataType> an enum of the BuzzfeedDataTypes
 * @param <StyleType> an enum of the BuzzfeedStyleTypes
 */
abstract class BuzzfeedContent<DataType : BuzzfeedDataTypeEnum, StyleType : BuzzfeedStyleTypeEnum> {

    /**
     * Only lists recurse; plain content nodes have nothing further to resolve, so subclasses
     * overriding this should call super to keep list children wired.
     */
    open fun assignTypes() {
        if (this is BuzzfeedContentList<*, *>) {
            assignContentTypes()
        }
    }

    /**
     * Called on every read of dataType, so the result is never cached and must be cheap and stable
     * for the same string.
     */
    abstract fun parseToDataType(dataType: String): DataType
    abstract fun parseToStyleType(styleType: String): StyleType

    abstract val id: String

    /**
     * Type as defined by JSON.
     *
     * Use the [.getRawDataType] or the [.getDataType] if possible.
     */
    abstract val type: String?

    /**
     * Data type as defined by JSON.
     */
    abstract val rawDataType: String?

    /**
     * Type resolved by the [BuzzfeedDataTypeEnum] enum.
     */
    val dataType: DataType?
        get() = rawDataType?.let(::parseToDataType)

    /**
     * CSS style as defined by JSON.
     */
    abstract val rawStyleType: String?

    /**
     * Type resolved by the [BuzzfeedStyleTypeEnum] enum.
     */
    val styleType: StyleType?
        get() = rawStyleType?.let(::parseToStyleType)

    /**
     * Abstract so every node defines equality itself; LocalMetadata compares equal to any other
     * instance, so it never changes the outcome.
     */
    abstract override fun equals(other: Any?): Boolean
    abstract override fun hashCode(): Int

    // region Local metadata
    /**
     * Only attached locally to the content item, and only exists on non-deserialized objects.
     */
    abstract var localMetadata: BuzzfeedContent.LocalMetadata?

    val rankWithinParent: Int
        get() = localMetadata?.rankWithinParent ?: -1

    /**
     * With no metadata, rank is -1 and size is 0, so isLastInParent is true (-1 == 0 - 1) for a
     * node with no parent.
     */
    val totalParentSize: Int
        get() = localMetadata?.totalParentSize ?: 0

    /**
     * For rank 2 of a 3-item list, 2 == 3 - 1 gives true.
     */
    val isLastInParent: Boolean
        get() = rankWithinParent == totalParentSize - 1

    val parentList: BuzzfeedContentList<*, *>?
        get() = localMetadata?.parentList
    // endregion

    /**
     * Local node data that may be set client side.
     */
    class LocalMetadata : Parcelable {

        /**
         * The parent list.
         */
        @Transient
        internal var parentList: BuzzfeedContentList<*, *>? = null

        /**
         * 0-based rank within the list.
         */
        @Transient
        var rankWithinParent = -1

        /**
         * Total size of the parent list.
         */
        @Transient
        var totalParentSize: Int = 0

        /**
         * Constant because all instances are equal; client-side position must never change
         * equality or hashing of content.
         */
        override fun hashCode(): Int {
            return 0
        }

        override fun equals(o: Any?): Boolean {
            if (o is BuzzfeedContent.LocalMetadata) {
                return true
            }

            return false
        }

        /**
         * Hides parentList, whose own toString would walk back into this node's list.
         */
        override fun toString(): String {
            return "LocalMetadata{REMOVED}"
        }

        /**
         * Writes only a placeholder int; parent, rank and size are dropped, so an unparcelled node
         * reports no parent until assignContentTypes runs again.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<BuzzfeedContent.LocalMetadata> {
            override fun createFromParcel(parcel: Parcel): BuzzfeedContent.LocalMetadata {
                // Consumes the placeholder so the parcel read position matches what writeToParcel
                // wrote.
                parcel.readInt()

                return BuzzfeedContent.LocalMetadata()
            }

            override fun newArray(size: Int): Array<BuzzfeedContent.LocalMetadata?> {
                return arrayOfNulls(size)
            }
        }

        companion object {

            /**
             * Android's Parcelable lookup needs a static CREATOR field, which JvmField exposes.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<BuzzfeedContent.LocalMetadata> = Creator()
        }
    }
}
