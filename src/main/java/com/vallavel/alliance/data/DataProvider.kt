package com.vallavel.alliance.data

import com.apollographql.apollo.ApolloClient
import com.vallavel.alliance.sys.providers.ComponentProvider

/**
 * The app's data sources. The content graph (media, players, configuration) is a GraphQL server;
 * its address is the "url" setting of the release component "content_graph".
 */
object DataProvider {
    /**
     * Built on first use, so the release configuration must be loaded before; a missing component
     * or "url" gives an empty server URL.
     */
    val contentGraphClient: ApolloClient by lazy {
        ApolloClient.Builder()
            .serverUrl(ComponentProvider.releaseComponent("content_graph")?.getStringConfiguration("url").orEmpty())
            .build()
    }
}
