/*
 * Lists the API paths, each prefixed with 2/, that isOauth matches; code equals ordinal.
 */
package com.galrotro.api.perimeterx

enum class ValidPathSegments(
    segment: String,
) {

    SIGN_IN(segment = "oauth/access_token"),
    SIGN_UP(segment = "users"),
    ;

    val code: Int = ordinal

    val path = "2/$segment"
}
