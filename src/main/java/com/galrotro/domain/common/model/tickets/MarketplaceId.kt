package com.galrotro.domain.common.model.tickets

import com.google.gson.annotations.SerializedName

/** The marketplaces that a listing can be on; [apiName] is how the API names each. */
enum class MarketplaceId(val apiName: String) {
    @SerializedName("galrotro") GALROTRO("galrotro"),
    @SerializedName("galrotro_open") GALROTRO_OPEN("galrotro_open"),
    @SerializedName("nfl_ticket_exchange") NFL_TICKET_EXCHANGE("nfl_ticket_exchange"),
}
