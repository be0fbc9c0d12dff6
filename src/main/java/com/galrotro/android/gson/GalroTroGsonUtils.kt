package com.galrotro.android.gson

import retrofit2.HttpException

// Parses the error body of the response into the given class; returns null if
// reading or parsing the body fails
fun <T> HttpException.getBodyAs(clazz: Class<T>): T? = try {
    // Any failure, including a missing response or error body, ends in the catch and yields null.
    GalroTroGson.standardGson.fromJson(this.response()?.errorBody()?.string(), clazz)
} catch (_: Throwable) {
    null
}
