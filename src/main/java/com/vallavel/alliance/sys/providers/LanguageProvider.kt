package com.vallavel.alliance.sys.providers

import java.util.Locale

/** The language the app shows its content in: the device's. */
object LanguageProvider {
    val currentLanguage: String
        get() = Locale.getDefault().language
}
