package com.vallavel.alliance.sys.providers

import java.util.Locale

/** The app's texts in the current language, by resource id or by key (the name of a string resource). */
object LanguageProvider {

    /** The language the app shows its content in: the device's. */
    val currentLanguage: String
        get() = Locale.getDefault().language

    /**
     * An unknown id throws Resources.NotFoundException, unlike the key forms, which fall back.
     */
    @JvmStatic
    fun getString(resId: Int): String = ResourceProvider.getString(resId)

    /** An unknown key reads as itself. */
    @JvmStatic
    fun getString(key: String): String = ResourceProvider.getString(key).ifEmpty { key }

    /**
     * The short label ("<key>_short", as for position abbreviations) when asked for and present,
     * else the key's text. A null key throws NullPointerException.
     */
    @JvmStatic
    fun getString(key: String?, useShortLabel: Boolean): String {
        val name = key!!
        // For example, key "goalkeeper" with useShortLabel reads "goalkeeper_short" if that
        // exists, else the key's text, else "goalkeeper" itself.
        return (if (useShortLabel) ResourceProvider.getString(name + "_short") else "").ifEmpty { getString(name) }
    }
}
