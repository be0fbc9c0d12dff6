package com.galrotro.domain.common.model.tickets

import com.google.gson.annotations.SerializedName

/** The marketplaces where tickets can be listed. */
enum class MarketplaceId {
    @SerializedName("galrotro_open") GALROTRO_OPEN,
    @SerializedName("nfl_ticket_exchange") NFL_TICKET_EXCHANGE,
}
