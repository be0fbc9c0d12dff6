/*
 * Helpers that read a JsonElement as text, a string list or an array, returning an empty list or
 * null for non-arrays.
 */
package com.cynetor.vnwebsdk.extensions

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

internal fun JsonElement.getAsString(): String {
  // Removes every double quote, so "ab" becomes ab.
  return this.toString().replace("\"", "")
}

internal fun JsonElement.getAsStringList(): List<String> {
  return if (this is JsonArray) {
    return Json.decodeFromJsonElement(this)
  } else {
    emptyList()
  }
}

internal fun JsonElement.getAsJsonArray(): JsonArray? {
  return this as? JsonArray
}
