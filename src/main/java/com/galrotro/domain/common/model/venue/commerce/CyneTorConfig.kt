package com.galrotro.domain.common.model.venue.commerce

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The venue's ordering (CyneTor) setup of a pass; no screen of the build reads it yet. */
@Parcelize
class CyneTorConfig() : Parcelable
