package com.galrotro.android.gson

import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorProvider
import com.galrotro.domain.common.model.error.CodedApiError
import com.galrotro.domain.common.model.error.ErrorCode
import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException

// Parses the error body of the response into the given class; returns null if
// reading or parsing the body fails
fun <T> HttpException.getBodyAs(clazz: Class<T>): T? = try {
    // Any failure, including a missing response or error body, ends in the catch and yields null.
    GalroTroGson.standardGson.fromJson(this.response()?.errorBody()?.string(), clazz)
} catch (_: Throwable) {
    null
}

/**
 * Sorts a failed call's throwable onto an [ApiErrorDelegate], reading the HTTP error body once.
 */
object GalroTroGsonUtils {
    private const val UNAUTHORIZED = 401
    private const val FORBIDDEN = 403

    @JvmStatic
    fun <EB : ApiErrorProvider<out E>, E> delegateException(
        throwable: Throwable,
        errorClass: Class<out EB>,
        delegate: ApiErrorDelegate<in EB, in E>,
    ) {
        if (throwable !is HttpException) {
            delegate.onUnknownError(throwable)
            return
        }
        val errorBody = try {
            throwable.response()?.errorBody()?.string()
        } catch (_: IOException) {
            null
        }
        val body = parse(errorBody, errorClass)
        val errors: List<E> = body?.getApiErrors().orEmpty()
        when {
            isUnauthorized(throwable.code(), errors) -> delegate.onUnauthorized(throwable, errors)
            body != null && errors.isNotEmpty() -> delegate.onApiErrors(body, errors)
            else -> delegate.onHttpError(throwable, errorBody.orEmpty(), throwable.message())
        }
    }

    /**
     * True when the call failed for want of a valid sign-in: a 401, or a 403 naming an invalid
     * access token.
     */
    @JvmStatic
    fun <EB : ApiErrorProvider<*>> isUnauthorized(throwable: Throwable, errorClass: Class<EB>): Boolean {
        if (throwable !is HttpException) return false
        if (throwable.code() == UNAUTHORIZED) return true
        val errors = throwable.getBodyAs(errorClass)?.getApiErrors().orEmpty()
        return isUnauthorized(throwable.code(), errors)
    }

    private fun isUnauthorized(code: Int, errors: List<*>): Boolean =
        code == UNAUTHORIZED || (code == FORBIDDEN && errors.any { it.errorCode() == ErrorCode.INVALID_ACCESS_TOKEN })

    private fun Any?.errorCode(): ErrorCode? = when (this) {
        is ApiError -> errorCode
        is CodedApiError -> errorCode
        else -> null
    }

    private fun <T> parse(json: String?, clazz: Class<T>): T? = try {
        json?.let { GalroTroGson.standardGson.fromJson(it, clazz) }
    } catch (_: JsonParseException) {
        null
    }
}
