package com.galrotro.api.model.discovery

/**
 * The arguments of a list resource (its query), each name with its values.
 */
class ListResourceArguments {
    /**
     * Starts as an empty map, but it is writable and nullable, so readers check for null.
     */
    var arguments: MutableMap<String, MutableList<String>>? = HashMap()
}
