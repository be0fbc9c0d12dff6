/*
 * User action that carries a non-null list of Firebase tags.
 */
package com.vallavel.alliance.sys.redux.actions

data class FirebaseTagsUpdated(
    val firebaseTags: List<String>
): UserAction
