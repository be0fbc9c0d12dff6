package com.galrotro.android.dayofevent.api.model.core.internal

import android.os.Parcelable
import com.galrotro.domain.common.model.tickets.MarketplaceId
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * Asks the seller to put a listing that is only on [currentlyListedMarkets] on GalroTro too; the
 * analytics data tells of the listing that was just made.
 */
@Parcelize
data class ListOnGalroTroRequest(
    val listingId: String,
    val currentlyListedMarkets: List<MarketplaceId>,
    val analyticsData: Analytics,
) : Parcelable {

    /**
     * Parcelled with the request. priceRecommended and splitType may be null; the other fields are
     * always present.
     */
    @Parcelize
    data class Analytics(
        val origin: AnalyticsOrigin,
        val eventId: Long,
        val price: BigDecimal,
        val quantity: Int,
        val priceRecommended: BigDecimal?,
        val splitType: String?,
        val ticketGroupId: String,
    ) : Parcelable

    /**
     * The only origin. A new caller of this request needs its own constant.
     */
    enum class AnalyticsOrigin { NFL_UPSELL }
}
