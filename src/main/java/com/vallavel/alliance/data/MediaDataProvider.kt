package com.vallavel.alliance.data

import com.vallavel.alliance.content.MediasQuery
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.util.ConversionUtil

/**
 * The content graph's lists of media of one type for the current persona. A list once loaded is
 * kept, and CACHE_FIRST answers with it without asking the graph again.
 */
object MediaDataProvider {
    enum class FetchPolicy { CACHE_FIRST, NETWORK_ONLY }

    /**
     * Keyed by media type, league code and team code, so a persona switch never answers with
     * another persona's list.
     */
    private val lists = mutableMapOf<Triple<MediaType, String, String>, List<Any>>()

    /** The boxed items go to paginatedCallback (one page: the graph answers the whole list); a failed query throws. */
    suspend fun getMedias(type: MediaType, fetchPolicy: FetchPolicy, paginatedCallback: (List<Any>) -> Unit) {
        val persona = AppPersonaProvider.currentPersona
        val key = Triple(type, persona.leagueCodeNN, persona.teamCodeNN)
        // NETWORK_ONLY skips the cached list but still replaces it with the fresh answer.
        val cached = if (fetchPolicy == FetchPolicy.CACHE_FIRST) lists[key] else null
        val items = cached ?: run {
            val response = DataProvider.contentGraphClient.query(MediasQuery(type, key.second, key.third)).execute()
            // Errors or missing data throw before the cache is written, so a failed refresh keeps
            // the old list.
            val data = response.dataOrThrow()
            ConversionUtil.boxList(data.getMedias?.items).also { lists[key] = it }
        }
        paginatedCallback(items)
    }
}
