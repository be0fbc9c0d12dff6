package com.galrotro.android.location.countrydeterminer

import java.util.Locale

/** The country that a new billing address starts in: the device's, else the United States. */
class CountryDeterminer {
    /**
     * A locale's country may be empty, as for a language-only locale like "en".
     */
    fun countryIsoCode(): String = Locale.getDefault().country.ifEmpty { "US" }
}
