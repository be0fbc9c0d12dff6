package com.galrotro.android.api.listings.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A listing's deal score: its band, the absolute score and the value expected at its price.
 */
@Parcelize
data class DealQuality(
    val bucket: DealQualityBucket = DealQualityBucket.NONE,
    val absolute: BigDecimal = BigDecimal.ZERO,
    @SerializedName("expected_value")
    val expectedValue: BigDecimal = BigDecimal.ZERO,
    @SerializedName("display_label")
    val displayLabel: String = "",
) : Parcelable
