/*
 * Checks how GalroTroGsonUtils sorts a failed call into one of four ApiErrorDelegate callbacks,
 * and how it tells unauthorized errors apart. It also covers how ApiError falls back between its
 * messages and how GalroTroConverter honours @Lenient. Failures are built as retrofit
 * HttpExceptions around JSON bodies. delegate records the callback that ran as a short string, so
 * each case is one assertion.
 */
package com.galrotro.android.gson

import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorCategory
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import com.galrotro.domain.common.model.error.ErrorCode
import com.galrotro.retrofit.GalroTroConverter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.util.Date

/** How a failed call is sorted for the screens, and how API JSON is read. */
class ApiErrorMappingTest {

    /**
     * Wraps the body in a retrofit error response with the given status, the form in which a
     * failed call throws it.
     */
    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    /** Records which callback a throwable reaches. */
    private fun delegate(throwable: Throwable): String {
        // Stays empty if no callback runs, which would fail every comparison below.
        var seen = ""
        GalroTroGsonUtils.delegateException(throwable, ApiErrorsResponseApiError::class.java,
            object : ApiErrorDelegate<ApiErrorsResponseApiError, ApiError> {
                override fun onApiErrors(errorBody: ApiErrorsResponseApiError, errors: List<ApiError>) {
                    seen = "api:" + errors.joinToString { "${it.category}/${it.errorCode}/${it.message}" }
                }
                override fun onUnauthorized(httpError: HttpException, errors: List<ApiError>) { seen = "unauthorized:${errors.size}" }
                override fun onHttpError(httpError: HttpException, errorBody: String, errorMessage: String) { seen = "http:${httpError.code()}:$errorBody" }
                override fun onUnknownError(e: Throwable) { seen = "unknown:${e.javaClass.simpleName}" }
            })
        return seen
    }

    @Test
    fun failedCallsAreSortedByKind() {
        val body = """{"errors":[{"code":7,"message":"Card declined","category":"payment","error_code":"cvv_recache_required"}]}"""
        // A 422 whose errors list parses goes to onApiErrors, with category and error_code read as
        // enum constants (payment becomes PAYMENT).
        assertEquals("api:PAYMENT/CVV_RECACHE_REQUIRED/Card declined", delegate(httpError(422, body)))
        // A 401 counts as unauthorized even with an empty body, so its errors list is empty.
        assertEquals("unauthorized:0", delegate(httpError(401, "")))
        // A 403 carrying invalid_access_token is unauthorized too, with that one error.
        assertEquals("unauthorized:1", delegate(httpError(403, """{"errors":[{"error_code":"invalid_access_token"}]}""")))
        // A body that is not error JSON, and one whose errors list is empty, both reach
        // onHttpError with the raw body.
        assertEquals("http:500:oops", delegate(httpError(500, "oops")))
        assertEquals("http:400:{\"errors\":[]}", delegate(httpError(400, """{"errors":[]}""")))
        // A throwable that is not an HttpException goes to onUnknownError.
        assertEquals("unknown:IOException", delegate(IOException()))
    }

    @Test
    fun unauthorizedIsA401OrAnInvalidTokenError() {
        val cls = ApiErrorsResponseApiError::class.java
        assertTrue(GalroTroGsonUtils.isUnauthorized(httpError(401, ""), cls))
        assertTrue(GalroTroGsonUtils.isUnauthorized(httpError(403, """{"errors":[{"error_code":"invalid_access_token"}]}"""), cls))
        // A 403 alone is not enough: the error code must be invalid_access_token.
        assertFalse(GalroTroGsonUtils.isUnauthorized(httpError(403, """{"errors":[{"error_code":"cvv_recache_required"}]}"""), cls))
        assertFalse(GalroTroGsonUtils.isUnauthorized(IOException(), cls))
    }

    @Test
    fun shortAndVerboseMessagesFallBackToTheMessage() {
        // An empty short_message counts as missing, so the message m is returned. verbose_message
        // is absent altogether and falls back the same way.
        val error = GalroTroGson.standardGson.fromJson("""{"message":"m","short_message":""}""", ApiError::class.java)
        assertEquals("m", error.shortMessageOrMessageIfEmpty)
        assertEquals("m", error.verboseMessageOrMessageIfEmpty)
        assertEquals(ErrorCode.INVALID_ACCESS_TOKEN, GalroTroGson.standardGson.fromJson("""{"error_code":"invalid_access_token"}""", ApiError::class.java).errorCode)
        assertEquals(ApiErrorCategory.IDENTITY, GalroTroGson.standardGson.fromJson("""{"category":"identity"}""", ApiError::class.java).category)
    }

    /**
     * Nullable fields let a lenient read leave a misfit value as null.
     */
    data class Dated(val date: Date?, val count: Int?)

    /**
     * Never implemented. Only its methods' annotations are read, giving the converter what a
     * Retrofit method would carry.
     */
    interface Api {
        @Lenient
        fun lenient(): Dated

        fun strict(): Dated
    }

    @Test
    fun lenientMethodsReadAMisfitValueAsNull() {
        // The base URL is never contacted; only the converter factory is used.
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(GalroTroConverter()).build()
        val json = """{"date":"2020-01-02T03:04:05","count":"many"}""".toResponseBody("application/json".toMediaType())
        val lenient = Api::class.java.getMethod("lenient")
        // Under @Lenient, the string many cannot become an Int, so count is read as null while the
        // date still parses.
        val read = retrofit.responseBodyConverter<Dated>(Dated::class.java, lenient.annotations).convert(json)!!
        assertNull(read.count)
        assertEquals(1577934245000L, read.date!!.time)

        // Without @Lenient, the same misfit count makes convert throw.
        val strict = retrofit.responseBodyConverter<Dated>(Dated::class.java, Api::class.java.getMethod("strict").annotations)
        val failed = runCatching { strict.convert("""{"count":"many"}""".toResponseBody("application/json".toMediaType())) }
        assertTrue(failed.isFailure)
    }
}
