/*
 * Holds one venue entry decoded from snake_case JSON keys.
 */
package com.cynetor.vnwebsdk.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys still decode.
 */
@Serializable
data class VenueMap(
    var id: String? = null,
    @SerialName("external_ref_id") var externalRefId: String? = null,
    @SerialName("ordernext_url") var instance : String? = null,
    @SerialName("organization_name") var org: String? = null
)
