/*
 * Builds read-only property delegates out of other delegates. Each combinator returns a
 * ReadOnlyTransformDelegate that reads its upstream delegate on every access and applies a
 * function to the result. merge and flatmap read a second delegate obtained from the upstream
 * value. required turns null into an exception, and singleValueDelegate and emptyDelegate wrap a
 * fixed value.
 */
package com.galrotro.kotlin.extensions

import kotlin.properties.ReadOnlyProperty

fun <O, D> ReadOnlyProperty<Any?, O>.map(transform: (O) -> D): ReadOnlyTransformDelegate<O, D> {
    return ReadOnlyTransformDelegate(this, transform)
}

fun <O : ReadOnlyProperty<Any?, D>, D> ReadOnlyProperty<Any?, O>.merge(): ReadOnlyTransformDelegate<O, D> {
    return map { upstreamDelegate ->
        val result: D by upstreamDelegate
        result
    }
}

fun <NewElement, Element> ReadOnlyProperty<Any?, Element>.flatmap(
    transform: (Element) -> ReadOnlyProperty<Any?, NewElement>
): ReadOnlyTransformDelegate<Element, NewElement> {
    return map {
        val result: NewElement by transform(it)
        result
    }
}

fun <Element : Any> ReadOnlyProperty<Any?, Element?>.required(): ReadOnlyTransformDelegate<Element?, Element> {
    // Thrown from the transform, outside the upstream check, so it surfaces unwrapped unless
    // another delegate reads this one.
    return map { it ?: throw IllegalArgumentException("Required value was null.") }
}

fun <Element> singleValueDelegate(element: Element): SingleValueReadOnlyDelegate<Element> {
    return SingleValueReadOnlyDelegate(element)
}

fun <Element> emptyDelegate(): SingleValueReadOnlyDelegate<Element?> {
    return singleValueDelegate(null)
}
