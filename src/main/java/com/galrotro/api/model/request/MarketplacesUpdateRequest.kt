package com.galrotro.api.model.request

import com.galrotro.domain.common.model.tickets.MarketplaceId

/** The marketplaces a listing is to be on. */
data class MarketplacesUpdateRequest(val marketplaces: List<MarketplaceId>)
