/*
 * Adds a reified create overload that passes T's Class to ApiFactory.create.
 */
@file:JvmName("ApiFactoryKt")

package com.galrotro.api.contract

inline fun <reified T> ApiFactory.create(): T = this.create(T::class.java)
