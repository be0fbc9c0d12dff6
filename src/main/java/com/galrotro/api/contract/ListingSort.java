/*
 * Sort orders for listings, each carrying a string value that toString returns, so a constant
 * formats as that string.
 */
package com.galrotro.api.contract;

public enum ListingSort {
    ANNOUNCE_DATE_DESCENDING ("announce_date.desc"),

    DATETIME_UTC_ASCENDING ("datetime_utc.asc");

    public final String apiValue;

    ListingSort(String apiValue) {
        this.apiValue = apiValue;
    }

    @Override
    public String toString() {
        return apiValue;
    }
}
