/*
 * Serializable seat location with three nullable text fields and no defaults.
 */
package com.cynetor.vnwebsdk.models

import kotlinx.serialization.Serializable

@Serializable
data class SectionRowSeat (
  var section: String?,
  var row: String?,
  var seat: String?,
)
