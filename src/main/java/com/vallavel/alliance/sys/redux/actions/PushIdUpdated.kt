/*
 * User action that carries a nullable push id string.
 */
package com.vallavel.alliance.sys.redux.actions

data class PushIdUpdated(
    val pushId: String?
): UserAction
