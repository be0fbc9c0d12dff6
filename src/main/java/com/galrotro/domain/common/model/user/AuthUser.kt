package com.galrotro.domain.common.model.user

/**
 * The signed-in account: the same one the API returns, under the domain's name.
 */
typealias AuthUser = com.galrotro.api.model.AuthUser
