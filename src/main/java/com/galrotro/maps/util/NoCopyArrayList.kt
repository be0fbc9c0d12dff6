package com.galrotro.maps.util

/**
 * A list filled in place to its expected size, handed on as it is.
 */
class NoCopyArrayList<T>(initialCapacity: Int) : ArrayList<T>(initialCapacity)
