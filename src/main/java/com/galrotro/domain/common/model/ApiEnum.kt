package com.galrotro.domain.common.model

/**
 * An enum whose entries the API names by [apiValue].
 */
interface ApiEnum<E> {
    /**
     * Nullable, so an entry may have no name in the API.
     */
    val apiValue: String?
}
