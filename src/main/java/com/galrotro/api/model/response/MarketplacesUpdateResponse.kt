package com.galrotro.api.model.response

import com.galrotro.domain.common.model.tickets.MarketplaceId

/** The marketplaces a listing is on after an update. */
data class MarketplacesUpdateResponse(val marketplaces: List<MarketplaceId>? = null)
