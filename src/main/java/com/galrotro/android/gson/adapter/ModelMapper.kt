/*
 * Single-method conversion between model types, callable with function syntax.
 */
package com.galrotro.android.gson.adapter

fun interface ModelMapper<From, To> {
    operator fun invoke(from: From): To
}
