/*
 * User action that carries a nullable installation id string.
 */
package com.vallavel.alliance.sys.redux.actions

data class InstallationIdUpdated (
    val installationId: String?
): UserAction
