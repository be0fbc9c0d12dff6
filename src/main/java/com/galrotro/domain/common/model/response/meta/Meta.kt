package com.galrotro.domain.common.model.response.meta

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The `meta` block of an API response (its members are read by nobody yet).
 */
@Parcelize
class Meta : Parcelable
