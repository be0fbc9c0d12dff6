/*
 * Holds an SDK's name, guid and cid as mutable strings defaulting to empty.
 */
package com.vallavel.alliance.sdks.onetrust.data

data class OTSdk(
    var name: String = "",
    var guid: String = "",
    var cid: String = ""
)
