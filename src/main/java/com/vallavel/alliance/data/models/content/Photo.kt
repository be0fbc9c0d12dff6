/*
 * Photo is a content model built from a MediaFragment.Item's photo fragment by box, which copies
 * its fields and adds gallery analytics values taken from an optional metadata map. Its
 * accessibility text falls back from caption to title to a localized unavailable-caption string.
 */
package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.content.fragment.MediaFragment
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.data.models.interfaces.Trackable
import com.vallavel.alliance.sys.providers.LanguageProvider

class Photo : Trackable, IContent {
    override var id: String = ""
    var sourceId: String? = null
    var mediaSourceId: String? = null
    var title: String? = null
    var caption: String? = null
    var imageUrl: String? = null
    var orderBy = 0
    override var analyticsId: String? = null
    override var analyticsTitle: String? = null
    var galleryAnalyticsId: String? = null
    var galleryAnalyticsTitle: String? = null
    var mediaId: String? = null

    override fun isHidden(): Boolean = false

    override val accessibilityText: String?
        get() = when {
            // Empty strings count as missing, so a photo with caption "" and title "Sunset" reads
            // "Sunset".
            !caption.isNullOrEmpty() -> caption
            !title.isNullOrEmpty() -> title
            else -> LanguageProvider.getString(R.string.caption_unavailable)
        }


    companion object {
        @JvmStatic
        fun box(pItem: Any?, metadata: Map<String, Any?> = mutableMapOf()): Photo? {
            // A pItem of any other type, or one without a photo fragment, makes box return null.
            val fragment = pItem as? MediaFragment.Item
            val boxedItem = fragment?.photoFragment?.let { item ->
                Photo().apply {
                    id = item.id
                    title = item.title
                    imageUrl = item.imageUrl
                    caption = item.caption
                    orderBy = item.orderBy
                    analyticsId = item.analyticsId
                    analyticsTitle = item.analyticsTitle
                    mediaId = item.mediaId

                    (metadata["galleryAnalyticsTitle"] as? String)?.let {
                        galleryAnalyticsTitle = it
                    }

                    (metadata["galleryAnalyticsId"] as? String)?.let {
                        galleryAnalyticsId = it
                    }
                }
            }
            return boxedItem
        }
    }
}
