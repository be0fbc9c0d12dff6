package com.galrotro.api.model.request

import com.galrotro.domain.common.model.tickets.MarketplaceId

/** The marketplaces a listing is to be on from now, those it is on already included. */
data class MarketplacesUpdateRequest(val marketplaces: List<MarketplaceId>)
