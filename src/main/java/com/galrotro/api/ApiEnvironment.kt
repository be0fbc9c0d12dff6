/*
 * Each environment bundles four parsed base URLs. Named objects cover local tests, production,
 * staging and performance, while the two data classes build their URLs from a number or from
 * caller-supplied strings. The companion's from maps a URL pair back to a known environment and
 * falls back to Custom.
 */
package com.galrotro.api

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

sealed class ApiEnvironment private constructor(
    open val apiBaseUrl: HttpUrl,
    open val galroTroBaseUrl: HttpUrl,
    open val sevenPackBaseUrl: HttpUrl,
    open val mapTilesBaseUrl: HttpUrl
) {
    /**
     * Parses each string with toHttpUrl, which throws IllegalArgumentException on a malformed URL,
     * so a bad value fails when the environment is first created. The sevenPack and map tile bases
     * take their defaults when a subclass omits them, so Perf gets both defaults.
     */
    private constructor(
        apiBaseUrl: String,
        galroTroBaseUrl: String,
        sevenPackBaseUrl: String = "https://sevenpack.galrotro.com",
        mapTilesBaseUrl: String = "https://galrotro-tiles.global.ssl.fastly.net/v3/"
    ) : this(
        apiBaseUrl = apiBaseUrl.toHttpUrl(),
        galroTroBaseUrl = galroTroBaseUrl.toHttpUrl(),
        sevenPackBaseUrl = sevenPackBaseUrl.toHttpUrl(),
        mapTilesBaseUrl = mapTilesBaseUrl.toHttpUrl()
    )

    object Test : ApiEnvironment(
        apiBaseUrl = "http://localhost:10031",
        galroTroBaseUrl = "http://localhost:10031",
        sevenPackBaseUrl = "http://localhost:10031",
        mapTilesBaseUrl = "http://localhost:10031"
    )

    object Prod : ApiEnvironment(
        apiBaseUrl = "https://api.galrotro.com/2/",
        galroTroBaseUrl = "https://galrotro.com/",
        sevenPackBaseUrl = "https://sevenpack.galrotro.com"
    )

    object Staging : ApiEnvironment(
        apiBaseUrl = "https://api.tixcast.com/2/",
        galroTroBaseUrl = "https://tixcast.com/",
        sevenPackBaseUrl = "https://sevenpack.tixcast.com"
    )

    object Perf : ApiEnvironment(
        apiBaseUrl = "http://api.service.galrotro.perf/",
        galroTroBaseUrl = "http://galrotro.service.galrotro.perf/"
    )

    /**
     * Only the API host varies with reviewAppNumber, e.g. 42 gives host api-42. The main and
     * sevenPack bases match Staging.
     */
    data class ReviewApp(val reviewAppNumber: Long) : ApiEnvironment(
        apiBaseUrl = "http://api-$reviewAppNumber.service.galrotro.stag",
        galroTroBaseUrl = "https://tixcast.com/",
        sevenPackBaseUrl = "https://sevenpack.tixcast.com"
    )

    data class Custom(
        val api: String,
        val main: String
    ) : ApiEnvironment(
        apiBaseUrl = api,
        galroTroBaseUrl = main
    )

    companion object {
        @JvmStatic
        fun from(apiUrl: String, mainUrl: String): ApiEnvironment {
            for (environment in listOf(Prod, Staging, Perf)) {
                // Both inputs are parsed and compared as HttpUrl, so each must be a valid URL and
                // both must match. Test and ReviewApp are never returned.
                if (environment.apiBaseUrl == apiUrl.toHttpUrl() && environment.galroTroBaseUrl == mainUrl.toHttpUrl()) {
                    return environment
                }
            }
            return Custom(api = apiUrl, main = mainUrl)
        }
    }
}
