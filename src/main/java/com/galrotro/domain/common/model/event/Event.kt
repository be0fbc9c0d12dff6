package com.galrotro.domain.common.model.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An event (a game, a show) by its id and title. */
@Parcelize
data class Event(val id: Long, val title: String? = null) : Parcelable
