package com.galrotro.domain.common.model.tickets

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A marketplace where the user's tickets of a group can be listed. */
@Parcelize
data class Marketplace(val id: String? = null, val name: String? = null) : Parcelable
