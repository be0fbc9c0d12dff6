package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.providers.interfaces.SSOAuthProvider
import com.vallavel.alliance.sys.redux.actions.AccessTagsUpdated
import com.vallavel.alliance.sys.user.UserProvider

/**
 * The app user's single sign-on and OTT access: the access tags that the OTT service grants the subscriber, kept in the
 * main store's user state. The OTT service is not here: its part is a stand-in that confirms no
 * subscription, so it grants no tags.
 */
object SSOProvider {

    /** The SDK that signs the app user in, when the configuration names one as the auth provider. */
    var ssoAuthProvider: SSOAuthProvider? = null

    /** Asks the OTT service for the subscriber's access tags; the store then holds them in place of the old ones. */
    fun loadAccessTags(callback: (List<String>) -> Unit) {
        // subscriberId may be null; the tags are worked out once, so the store and the callback
        // get the same list.
        val tags = grantedAccessTags(UserProvider.subscriberId)
        CoreModule.mainStore.dispatchMainThread(AccessTagsUpdated(tags))
        // Called off the main thread, the callback runs before the store holds the tags, since
        // that dispatch is posted.
        callback(tags)
    }

    /** Stand-in of the OTT service's answer: no subscription is confirmed, with or without a subscriber id. */
    @Suppress("UNUSED_PARAMETER")
    private fun grantedAccessTags(subscriberId: String?): List<String> = emptyList()
}
