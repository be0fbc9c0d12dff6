/*
 * Gson maps the JSON strings webview and category to these constants.
 */
package com.galrotro.android.support.api.model

import com.google.gson.annotations.SerializedName

enum class TypeMetaName {
    @SerializedName("webview")
    WEBVIEW,

    @SerializedName("category")
    CATEGORY,
}
