package com.galrotro.android.gson

/**
 * Marks a Retrofit method whose body is read leniently: a value that does not fit its field is
 * read as null instead of failing the whole response.
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Lenient
