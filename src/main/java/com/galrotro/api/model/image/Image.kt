/*
 * Holds image URLs for each Android screen density, read from JSON through the Gson names below,
 * and picks the URL that best fits the device's screen. imageForDevice classifies the device's
 * densityDpi into a DisplayDensity. It then searches the DisplayDensity order toward larger
 * densities and, if nothing is found, toward smaller ones, using getImage to map each density to
 * its field. writeToParcel and CREATOR must handle the five fields in the same order.
 */
package com.galrotro.api.model.image

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Image URLs for each Android screen density.
 */
data class Image(
     @SerializedName("image_android@mdpi")
     val mdpi: String? = null,
     @SerializedName("image_android@hdpi")
     val hdpi: String? = null,
     @SerializedName("image_android@xhdpi")
     val xhdpi: String? = null,
     @SerializedName("image_android@xxhdpi")
     val xxhdpi: String? = null,
     @SerializedName("image_android@xxxhdpi")
     val xxxhdpi: String? = null
) : Parcelable {

    /**
     * Densities ordered from largest to smallest; OTHER is anything above xxxhdpi
     */
    enum class DisplayDensity {
        /**
         * imageForDevice relies on this order: a lower ordinal means a larger density, so
         * reordering the constants changes which fallback is tried first.
         */
        OTHER, XXXHDPI, XXHDPI, XHDPI, HDPI, MDPI
    }

    /**
     * Determine how we classify this density
     */
    private fun displayDensity(context: Context): DisplayDensity {
        // Each bound is inclusive. For example, 400 dpi is above 320 (0x140) but not above 480
        // (0x1E0), so it classifies as XXHDPI, and anything above 640 (0x280) becomes OTHER.
        val dpi = context.resources.displayMetrics.densityDpi
        return if (dpi <= 160) {
            DisplayDensity.MDPI
        } else if (dpi <= 0xF0) {
            DisplayDensity.HDPI
        } else if (dpi <= 0x140) {
            DisplayDensity.XHDPI
        } else if (dpi <= 0x1E0) {
            DisplayDensity.XXHDPI
        } else if (dpi <= 0x280) {
            DisplayDensity.XXXHDPI
        } else {
            DisplayDensity.OTHER
        }
    }

    private fun getImage(density : DisplayDensity): String? {
        return when (density) {
            DisplayDensity.XXXHDPI -> xxxhdpi
            DisplayDensity.XXHDPI -> xxhdpi
            DisplayDensity.XHDPI -> xhdpi
            DisplayDensity.HDPI -> hdpi
            DisplayDensity.MDPI -> mdpi
            // OTHER has no field of its own, so it uses the largest available URL.
            DisplayDensity.OTHER -> xxxhdpi
        }
    }

    /**
     * If one is null, but another isn't, prefer to find a larger image than none at all
     */
    fun imageForDevice(context: Context): String? {
        val displayDensity = displayDensity(context)
        val densities = DisplayDensity.values()
        val size = densities.size
        val startSearch = densities.indexOf(displayDensity)
        var i = startSearch
        var image: String? = null
        // Walks from the device's density toward larger ones. For an XHDPI device (index 3) with a
        // null xhdpi but a set xxhdpi, index 2 returns the xxhdpi URL.
        while (i >= 0 && image == null) {
            image = getImage(densities[i])
            i--
        }
        // Only after every larger density has failed does it try the smaller ones, starting just
        // below the device's density.
        i = startSearch + 1
        while (i < size && image == null) {
            image = getImage(densities[i])
            i++
        }
        // The result is null only when all five URLs are null.
        return image
    }

    /**
     * Implemented methods
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads the fields back in this exact order, so both lists must change
        // together.
        out.writeString(mdpi)
        out.writeString(hdpi)
        out.writeString(xhdpi)
        out.writeString(xxhdpi)
        out.writeString(xxxhdpi)
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(
                parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
