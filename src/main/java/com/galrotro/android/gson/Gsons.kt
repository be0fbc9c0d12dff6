/*
 * Parses JSON into a type given as a reified type argument.
 */
package com.galrotro.android.gson

import com.google.gson.Gson

inline fun <reified T> Gson.fromJson(json: String): T = fromJson(json, T::class.java)
