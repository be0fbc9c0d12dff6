package com.vallavel.alliance.sys.debug.base.data

/** One row of a developer info list. */
interface DebugListing

/**
 * A bold title row with no value; pressing it does nothing.
 */
data class DebugHeader(val title: String) : DebugListing

/** A named value; pressAction tells what pressing the row does (CLIPBOARD copies the value). */
data class DebugInfoKVPair(
    val key: String,
    val value: String,
    val pressAction: DebugInfoPressAction? = null
) : DebugListing
