/*
 * Carries four nullable, read-only strings, each defaulting to null.
 */
package com.vallavel.alliance.sdks.onetrust.data

data class OTPrivacyString(
    val groups: String? = null,
    val USPrivacy: String? = null,
    val consentedDate: String? = null,
    val addtlString: String? = null
)
