package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.sys.bootstrap.CoreModule

/** The app's texts in the current language, by resource id or by key (the name of a string resource). */
object LanguageProvider {

    @JvmStatic
    fun getString(resId: Int): String = CoreModule.appContext.getString(resId)

    /** An unknown key reads as itself. */
    @JvmStatic
    fun getString(key: String): String {
        val context = CoreModule.appContext
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id != 0) context.getString(id) else key
    }
}
