/*
 * User action that carries a nullable token string.
 */
package com.vallavel.alliance.sys.redux.actions

data class AllianceCleengTokenUpdated (
    val token: String?
): UserAction
