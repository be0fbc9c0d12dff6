/*
 * Models the actions a support category can offer as Parcelable value types read by Gson. Each
 * action pairs display text and a type tag with a meta object holding what it needs: a webview, a
 * set of contact methods, or a single email, call or chat method. Because the hierarchies are
 * sealed, callers can branch exhaustively with when.
 */
package com.galrotro.android.support.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galrotro.api.model.EmailAddress
import com.galrotro.api.model.PhoneNumber
import kotlinx.parcelize.Parcelize

sealed class SupportCategoryAction : Parcelable {
    abstract val text: String

    abstract val type: TypeMetaName

    @Parcelize
    data class SupportWebviewAction(
        override val text: String,
        override val type: TypeMetaName,
        val meta: TypeMeta.WebviewTypeMeta
    ) : SupportCategoryAction(), Parcelable

    @Parcelize
    data class SupportContactMethodsAction(
        override val text: String,
        override val type: TypeMetaName,
        val meta: TypeMeta.ContactMethodsTypeMeta
    ) : SupportCategoryAction(), Parcelable

    /**
     * Not a subtype of SupportCategoryAction. Inside it, TypeMetaName and TypeMeta resolve to the
     * nested declarations below.
     */
    sealed class SupportContactMethodAction : Parcelable {
        abstract val text: String

        abstract val type: TypeMetaName

        @Parcelize
        data class EmailAction(
            override val text: String,
            override val type: TypeMetaName,
            val meta: TypeMeta.EmailTypeMeta
        ) : SupportContactMethodAction()

        @Parcelize
        data class CallAction(
            override val text: String,
            override val type: TypeMetaName,
            val meta: TypeMeta.CallTypeMeta
        ) : SupportContactMethodAction()

        @Parcelize
        data class ChatAction(
            override val text: String,
            override val type: TypeMetaName,
            val meta: TypeMeta.ChatTypeMeta
        ) : SupportContactMethodAction()

        /**
         * Gson maps the lowercase JSON strings to these constants. The type is stored beside meta,
         * and nothing here checks that the two agree.
         */
        enum class TypeMetaName {
            @SerializedName("chat")
            CHAT,

            @SerializedName("call")
            CALL,

            @SerializedName("email")
            EMAIL
        }

        sealed class TypeMeta {
            @Parcelize
            data class ChatTypeMeta(
                @SerializedName("zendesk_notes") val zendeskNotes: String
            ) : TypeMeta(), Parcelable

            /**
             * The JSON key "email" fills emailAddress; subject and body stay null when absent.
             */
            @Parcelize
            data class EmailTypeMeta(
                @SerializedName("email") val emailAddress: EmailAddress,
                val subject: String?,
                val body: String?
            ) : TypeMeta(), Parcelable

            @Parcelize
            data class CallTypeMeta(
                @SerializedName("phone_number") val phoneNumber: PhoneNumber
            ) : TypeMeta(), Parcelable
        }
    }
}
