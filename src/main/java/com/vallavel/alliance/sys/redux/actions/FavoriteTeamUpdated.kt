/*
 * User action that carries a nullable favorite team string.
 */
package com.vallavel.alliance.sys.redux.actions

data class FavoriteTeamUpdated (
    val favoriteTeam: String?
): UserAction
