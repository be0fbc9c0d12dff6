/*
 * Holds the mark-name string that marks a listing as verified.
 */
package com.galrotro.maps.model.listing

object LegacyListingMarks {
  const val VERIFIED_MARK = "is_verified"
}
