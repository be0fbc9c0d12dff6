package com.galrotro.domain.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An image of the API, by its url.
 */
@Parcelize
data class Image(val imageUrl: String) : Parcelable
