/*
 * Serializable bridge message: an optional method plus a map of raw JSON values, both empty by
 * default.
 */
package com.cynetor.vnwebsdk.models

import com.cynetor.vnwebsdk.types.BridgeDataMethod
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class BridgeDataConfig(
  var method: BridgeDataMethod? = null,
  var data: Map<String, JsonElement> = emptyMap(),
)
