/*
 * Holds one list block of the my-tickets feed. Gson fills it from JSON, mapping the data_type and
 * style_type keys to the raw fields. The Parcelable code writes and reads every field in one fixed
 * order so the block can move through Android parcels. The nested Meta carries a cache flag,
 * experiments and the head and next URLs, using the same write and read order. Auto-pagination
 * follows the style type that comes from the supertype.
 */
package com.galrotro.android.dayofevent.mytickets.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galrotro.android.buzzfeed.model.BuzzfeedContent
import com.galrotro.android.buzzfeed.model.BuzzfeedContentList

data class MyTicketsBuzzfeedContentList(
    override val id: String,
    override val type: String?,
    override val data: MyTicketsBuzzfeedList,
    override val meta: Meta?,
    override var localMetadata: BuzzfeedContent.LocalMetadata?,
    @SerializedName("data_type")
    override val rawDataType: String? = null,
    @SerializedName("style_type")
    override val rawStyleType: String? = null
) : MyTicketsBuzzfeedContent(), BuzzfeedContentList<MyTicketsBuzzfeedDataType, MyTicketsBuzzfeedStyleType>,
    Parcelable {

    /**
     * Only the vertical-list style turns auto-pagination on; any other style value gives false.
     */
    override fun shouldAutoPaginate(): Boolean = isVerticalList

    override val isVerticalList: Boolean
        get() = styleType == MyTicketsBuzzfeedStyleType.LIST_VERTICAL

    data class Meta(
        override val cache: Boolean = false,
        override val experiments: List<MyTicketsBuzzfeedContent.Meta.Experiment>? = emptyList(),
        @SerializedName("head_url") var headUrl: String? = null,
        @SerializedName("next_url") var nextUrl: String? = null,
    ) : MyTicketsBuzzfeedContent.Meta(), Parcelable
    {
        override fun describeContents(): Int { return 0 }
        // The order is cache as a 0/1 int, then a 0/1 presence flag for experiments, then the size
        // and each experiment, then headUrl and nextUrl, and createFromParcel must read in exactly
        // this order.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (cache) 1 else 0)
            if (experiments == null) {
                // The 0 flag keeps null apart from an empty list, which writes 1 and then size 0.
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(experiments.size)
                experiments.forEach { experiment ->
                    experiment.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(headUrl)
            parcel.writeString(nextUrl)
        }

        companion object CREATOR : Parcelable.Creator<Meta> {
            override fun createFromParcel(parcel: Parcel): Meta {
                val cache = parcel.readInt() != 0
                // For example, ints 1, 1, 2 followed by two experiment records give cache true and
                // a list of two experiments.
                val experiments = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<MyTicketsBuzzfeedContent.Meta.Experiment>(size)
                    repeat(size) {
                        list.add(MyTicketsBuzzfeedContent.Meta.Experiment.CREATOR.createFromParcel(parcel))
                    }
                    list
                }

                // headUrl and nextUrl are read inside the call, which works because Kotlin
                // evaluates arguments left to right, matching the write order.
                return Meta(
                    cache = cache,
                    experiments = experiments,
                    headUrl = parcel.readString(),
                    nextUrl = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<Meta?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<MyTicketsBuzzfeedContentList> {
        override fun createFromParcel(parcel: Parcel): MyTicketsBuzzfeedContentList {
            return MyTicketsBuzzfeedContentList(
                id = parcel.readString()!!,
                type = parcel.readString(),
                data = MyTicketsBuzzfeedList.CREATOR.createFromParcel(parcel),
                meta = if (parcel.readInt() == 0) {
                    null
                } else {
                    Meta.CREATOR.createFromParcel(parcel)
                },
                localMetadata = parcel.readParcelable<Parcelable>(
                    MyTicketsBuzzfeedContentList::class.java.classLoader
                ) as BuzzfeedContent.LocalMetadata?,
                rawDataType = parcel.readString(),
                rawStyleType = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<MyTicketsBuzzfeedContentList?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {return 0 }
    /**
     * The field order must mirror createFromParcel: id, type, data, meta flag and meta,
     * localMetadata, rawDataType, then rawStyleType.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        data.writeToParcel(parcel, flags)

        if (meta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            meta.writeToParcel(parcel, flags)
        }

        // writeParcelable records the class name with the object, so readParcelable can rebuild it
        // without a fixed CREATOR.
        parcel.writeParcelable(localMetadata as Parcelable?, flags)
        parcel.writeString(rawDataType)
        parcel.writeString(rawStyleType)
    }
}
