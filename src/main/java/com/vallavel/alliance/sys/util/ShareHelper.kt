package com.vallavel.alliance.sys.util

import android.content.Context
import android.content.Intent
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.interfaces.IContent

/** Shares content through the system's share sheet. */
object ShareHelper {
    /**
     * The component's "on_share_deeplink" names in its "share_url" what is shared: "Media.url" there
     * stands for the item's web address. Without that setting the item's own address is shared.
     */
    @JvmStatic
    fun handleAudioShareItem(context: Context, component: Component?, item: IContent) {
        val media = item as? Media
        val template = component?.getUriConfigurationOrNull("on_share_deeplink")?.getQueryParameter("share_url")
        val link = template?.replace("Media.url", media?.url.orEmpty()) ?: media?.url ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, media?.title)
            .putExtra(Intent.EXTRA_TEXT, link)
        context.startActivity(Intent.createChooser(send, media?.title))
    }
}
