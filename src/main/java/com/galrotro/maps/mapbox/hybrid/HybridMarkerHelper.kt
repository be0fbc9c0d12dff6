/*
 * Builds MarkerOptions for a listing. The snippet is the listing price formatted in US dollars
 * without decimals, and the title is the listing's mapKey string. The position is the bucket's
 * center. Every marker shares one 1x1 bitmap icon that is created on the first call.
 */
package com.galrotro.maps.mapbox.hybrid

import android.content.Context
import android.graphics.Bitmap
import com.mapbox.mapboxsdk.annotations.Icon
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.geometry.LatLng
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.maps.helper.PricingHelper
import com.galrotro.maps.model.map.HybridListingBucketMeta
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

internal object HybridMarkerHelper {

    /**
     * Synchronized so that concurrent first calls create the icon only once.
     */
    @Synchronized
    private fun ensureIcon(context: Context) {
        if (cachedIcon != null) {
            return
        }
        val icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        cachedIcon = IconFactory.getInstance(context).fromBitmap(icon)
    }

    fun markerForListing(
        context: Context,
        helper: PricingHelper,
        point: HybridListingBucketMeta,
        listing: Listing
    ): MarkerOptions {
        ensureIcon(context)
        // Each thread keeps its own formatter, since NumberFormat is not thread-safe.
        val titleText = CURRENCY_FORMATTER.get().format(helper.getListingPrice(listing))
        // Throws if point.center is null.
        return MarkerOptions().snippet(titleText).title(listing.mapKey?.rawString).icon(cachedIcon).position(LatLng(point.center!!.latitude, point.center!!.longitude))
    }

    private val CURRENCY_FORMATTER: ThreadLocal<NumberFormat> = object : ThreadLocal<NumberFormat>() {
        override fun initialValue(): NumberFormat {
            val numberFormat = NumberFormat.getCurrencyInstance()
            // Default-locale formatting with the currency forced to USD and no fraction digits.
            numberFormat.currency = Currency.getInstance(Locale.US)
            numberFormat.maximumFractionDigits = 0
            return numberFormat
        }
    }

    /**
     * Null until the first markerForListing call.
     */
    private var cachedIcon: Icon? = null
}
