/*
 * User action that carries a non-null list of hivemind tags.
 */
package com.vallavel.alliance.sys.redux.actions

data class HivemindTagsUpdated (
    val hivemindTags: List<String>
): UserAction
