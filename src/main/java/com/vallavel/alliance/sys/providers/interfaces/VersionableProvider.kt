package com.vallavel.alliance.sys.providers.interfaces

import com.vallavel.alliance.sys.debug.base.data.SdkInformation

/** A provider that reports the SDKs and the version it brings, for the debug SDK list. */
interface VersionableProvider {
    fun getSdkInformation(): List<SdkInformation> = emptyList()

    /**
     * A name and version pair, or null when there is none; by default there is none.
     */
    fun getVersionInformation(): Pair<String, String>? = null
}
