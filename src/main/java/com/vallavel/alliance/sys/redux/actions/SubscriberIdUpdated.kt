/*
 * User action that carries a nullable subscriber id string.
 */
package com.vallavel.alliance.sys.redux.actions

data class SubscriberIdUpdated (
    val subscriberId: String?
): UserAction
