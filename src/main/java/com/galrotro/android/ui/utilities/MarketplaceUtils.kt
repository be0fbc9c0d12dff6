package com.galrotro.android.ui.utilities

import com.galrotro.api.model.sales.SplitOption

/**
 * getDefaultSplit gives null for a null or empty list of options.
 */
object MarketplaceUtils {
    /** The split the marketplace marks as default, else the first one. */
    fun getDefaultSplit(options: List<SplitOption>?): SplitOption? = options?.firstOrNull { it.isDefault } ?: options?.firstOrNull()

    fun getDisplayDescription(option: SplitOption): String? = option.description
}
