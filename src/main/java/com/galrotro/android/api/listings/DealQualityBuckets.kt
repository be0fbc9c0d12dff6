package com.galrotro.android.api.listings

import com.galrotro.android.api.listings.model.DealQualityBucket

/** The bucket's number in the API (0 amazing … 9 prime), the legacy listings' bucket index. */
fun DealQualityBucket.toApiLong(): Long = ordinal.toLong()
