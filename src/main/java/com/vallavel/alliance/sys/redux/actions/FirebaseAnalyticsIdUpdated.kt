/*
 * User action that carries a nullable analytics id string.
 */
package com.vallavel.alliance.sys.redux.actions

data class FirebaseAnalyticsIdUpdated(
    val analyticsId: String?
): UserAction
