package com.galrotro.domain.common.model.tickets

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A marketplace that the user's tickets of a group can be listed on. */
@Parcelize
data class Marketplace(val id: MarketplaceId? = null) : Parcelable
