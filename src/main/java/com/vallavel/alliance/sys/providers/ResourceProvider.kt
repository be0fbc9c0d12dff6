package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.sys.bootstrap.CoreModule

/** The app's strings, by resource id or by resource name (empty when no such string). */
object ResourceProvider {
    @JvmStatic
    fun getString(id: Int): String = CoreModule.appContext.getString(id)

    @JvmStatic
    fun getString(name: String): String {
        val context = CoreModule.appContext
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) "" else context.getString(id)
    }
}
