package com.galrotro.domain.common.model.content

import android.os.Parcelable
import com.galrotro.api.gson.PolymorphicTypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Server-described content. Only an item's action is read here: its type (by the JSON's `type`)
 * and the route path or web url that it carries.
 */
interface GenericContent {
    @Parcelize
    class Item() : Parcelable {
        class ItemAction {
            @JsonAdapter(Action.TypeAdapterFactory::class)
            sealed class Action {
                abstract val meta: Meta?

                data class Meta(val path: String? = null, val url: String? = null)

                data class Track(override val meta: Meta? = null) : Action()
                data class Link(override val meta: Meta? = null) : Action()
                data class Copy(override val meta: Meta? = null) : Action()
                data class CyneTor(override val meta: Meta? = null) : Action()
                data class Route(override val meta: Meta? = null) : Action()
                data class Faq(override val meta: Meta? = null) : Action()
                data class Share(override val meta: Meta? = null) : Action()
                data class EnableNotifications(override val meta: Meta? = null) : Action()
                data class WebView(override val meta: Meta? = null) : Action()

                enum class Type {
                    @SerializedName("track") TRACK,
                    @SerializedName("link") LINK,
                    @SerializedName("copy") COPY,
                    @SerializedName("cynetor") CYNETOR,
                    @SerializedName("route") ROUTE,
                    @SerializedName("faq") FAQ,
                    @SerializedName("share") SHARE,
                    @SerializedName("enable_notifications") ENABLE_NOTIFICATIONS,
                    @SerializedName("webview") WEBVIEW,
                }

                /** Reads an action as the kind that its `type` names. */
                class TypeAdapterFactory : com.google.gson.TypeAdapterFactory by PolymorphicTypeAdapterFactory
                    .of(Action::class.java, Type::class.java)
                    .registerSubtype(Track::class.java, Type.TRACK)
                    .registerSubtype(Link::class.java, Type.LINK)
                    .registerSubtype(Copy::class.java, Type.COPY)
                    .registerSubtype(CyneTor::class.java, Type.CYNETOR)
                    .registerSubtype(Route::class.java, Type.ROUTE)
                    .registerSubtype(Faq::class.java, Type.FAQ)
                    .registerSubtype(Share::class.java, Type.SHARE)
                    .registerSubtype(EnableNotifications::class.java, Type.ENABLE_NOTIFICATIONS)
                    .registerSubtype(WebView::class.java, Type.WEBVIEW)
            }
        }
    }
}
