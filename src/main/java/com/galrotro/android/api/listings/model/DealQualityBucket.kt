package com.galrotro.android.api.listings.model

/**
 * A listing's deal score band, best first. The map's layers filter on the ordinal, so the order
 * matches MapDealQualityBucket's.
 */
enum class DealQualityBucket {
    /**
     * The ordinals are the numbers sent to the API (see toApiLong), so reordering changes what is
     * sent.
     */
    AMAZING,
    GREAT,
    GOOD,
    OKAY,
    SOSO,
    BAD,
    AWFUL,
    NONE,
    PACKAGE,
    PRIME,
}
