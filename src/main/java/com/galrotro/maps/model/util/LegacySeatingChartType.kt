/*
 * Defines three fixed seating chart type constants with no extra data.
 */
package com.galrotro.maps.model.util

enum class LegacySeatingChartType {
  ZONE,
  SECTION_ROW,
  NONE
}
