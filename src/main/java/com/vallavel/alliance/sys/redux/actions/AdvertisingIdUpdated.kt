/*
 * User action that carries a nullable advertising id string.
 */
package com.vallavel.alliance.sys.redux.actions

data class AdvertisingIdUpdated(
    val adId: String?
): UserAction
