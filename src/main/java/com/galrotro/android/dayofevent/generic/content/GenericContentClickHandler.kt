package com.galrotro.android.dayofevent.generic.content

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.Fragment
import com.galrotro.domain.common.model.content.GenericContent

/**
 * What a tap on generic content does: a link or web view action opens its url through the
 * [Navigator] (a custom tab; a short message where nothing can open it). Other actions have their
 * own screens' handlers.
 */
object GenericContentClickHandler {
    interface Navigator {
        fun navigateToChromeCustomTab(activity: Activity, uri: Uri, onError: () -> Unit)

        fun navigateToAuthenticatedUrl(uri: Uri, apiNamedTarget: String)
    }

    /** [onError] where no app can open a link; a short message by default. */
    fun handleClick(
        fragment: Fragment,
        navigator: Navigator,
        action: GenericContent.Item.ItemAction.Action?,
        onError: () -> Unit = {
            fragment.activity?.let { android.widget.Toast.makeText(it, R.string.sg_generic_content_link_error, android.widget.Toast.LENGTH_SHORT).show() }
        },
    ) {
        // A null action, or any other kind, falls to else and does nothing.
        when (action) {
            is GenericContent.Item.ItemAction.Action.Link, is GenericContent.Item.ItemAction.Action.WebView -> {
                // With no url, or a fragment no longer attached, the tap is dropped and onError is
                // not called.
                val url = action.meta?.url ?: return
                val activity = fragment.activity ?: return
                // onError goes to the navigator so it runs where nothing can open the link. The
                // default looks up the activity only then and shows nothing if there is none.
                navigator.navigateToChromeCustomTab(activity, Uri.parse(url), onError)
            }
            else -> Unit
        }
    }
}
