package com.vallavel.alliance.sys.privacy.data

/** One row of the privacy debug list. */
interface PrivacyListing

/** Shown for a consent status: 1 opted in, 0 opted out, anything else not set. */
internal fun privacyStatusText(status: Int): String = when (status) {
    1 -> "Opted In"
    0 -> "Opted Out"
    else -> "Not Set"
}

/**
 * A section title of the privacy debug list.
 */
data class PrivacyHeader(val title: String) : PrivacyListing

/** A consent category (group) of the privacy SDK and its consent status. */
data class PrivacyCategory(val name: String, val cid: String, val status: Int) : PrivacyListing {
    /**
     * This is computed on each read, not held as a constructor field, so it follows status and
     * takes no part in equals or copy.
     */
    val privacyStatusText: String
        get() = privacyStatusText(status)
}

/** An SDK listed by the privacy SDK under category cid; mapped tells that an app SDK observes it. */
data class PrivacySdk(
    val name: String,
    val guid: String,
    val cid: String,
    val mapped: Boolean = false,
    val status: Int
) : PrivacyListing {
    val privacyStatusText: String
        get() = privacyStatusText(status)
}

/** An app SDK's key and the privacy SDK id that its consent follows. */
data class PrivacyMapping(val key: String, val guid: String, val status: Int) : PrivacyListing {
    val privacyStatusText: String
        get() = privacyStatusText(status)
}
