/*
 * Lists three chart kinds: zone-based, section-and-row-based, or none.
 */
package com.galrotro.maps.model.util.hybrid

enum class HybridSeatingChartType {
    ZONE,
    SECTION_ROW,
    NONE,
}
