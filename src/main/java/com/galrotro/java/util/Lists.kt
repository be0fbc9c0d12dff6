/*
 * A static check that a list is null or empty, so Java can call it.
 */
package com.galrotro.java.util

object Lists {
    @JvmStatic
    fun isNullOrEmpty(list: List<*>?): Boolean = list == null || list.isEmpty()
}
