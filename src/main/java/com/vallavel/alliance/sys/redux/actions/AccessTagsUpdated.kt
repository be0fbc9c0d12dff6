/*
 * User action that carries a non-null list of access tags.
 */
package com.vallavel.alliance.sys.redux.actions

data class AccessTagsUpdated(
    val accessTags: List<String>
): UserAction
