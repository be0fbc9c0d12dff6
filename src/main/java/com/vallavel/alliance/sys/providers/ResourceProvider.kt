package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.sys.bootstrap.CoreModule

/** The app's string resources, by id or by resource name. */
object ResourceProvider {
    @JvmStatic
    fun getString(id: Int): String = CoreModule.appContext.getString(id)

    /** "" when there is no string resource of that name. */
    @JvmStatic
    fun getString(name: String): String {
        val context = CoreModule.appContext
        // This looks the name up at runtime; an id of 0 means the app's package has no such
        // string.
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) "" else context.getString(id)
    }
}
