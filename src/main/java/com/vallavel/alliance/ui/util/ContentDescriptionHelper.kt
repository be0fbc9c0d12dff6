package com.vallavel.alliance.ui.util

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.LanguageProvider

/** Spoken labels for controls: the label, then the control's trait, then "dimmed" when it can't be used. */
object ContentDescriptionHelper {

    /** BUTTON adds the word "button"; BUTTON_UNTRAITED is a button whose view already says so. */
    enum class ADATrait { BUTTON, BUTTON_UNTRAITED }

    @JvmStatic
    @JvmOverloads
    fun getTraitedLabel(label: String, trait: ADATrait = ADATrait.BUTTON, isEnabled: Boolean = true): String {
        val parts = mutableListOf(label)
        if (trait == ADATrait.BUTTON) parts.add(LanguageProvider.getString(R.string.ada_button))
        if (!isEnabled) parts.add(LanguageProvider.getString(R.string.ada_dimmed))
        return parts.joinToString(", ")
    }
}
