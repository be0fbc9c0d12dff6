package com.vallavel.alliance.sys.debug.base.data

/** One row of the debug SDK list: an SDK, its version and, optionally, what pressing the row opens. */
data class SdkInformation(
    val name: String,
    val majorVersion: String?,
    val packageName: String? = null,
    val launchMode: DebugInfoPressAction? = null,
    val deepLinkUrl: String? = null
)
