/*
 * Picks one of two Gson converter factories per endpoint method, based on whether @Lenient is
 * among the annotations Retrofit passes in. Both factories start from GalroTroGson.standardGson.
 * The lenient one adds LenientTypeAdapterFactory on a copied builder, so the standard instance is
 * not changed. The chosen factory receives the same arguments unchanged and does the actual
 * conversion.
 */
package com.galrotro.retrofit

import com.galrotro.android.gson.Lenient
import com.galrotro.android.gson.LenientTypeAdapterFactory
import com.galrotro.android.gson.GalroTroGson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

class GalroTroConverter(
    /**
     * Used for all requests not annotated with @Lenient
     */
    private val defaultConverter: GsonConverterFactory = GsonConverterFactory.create(GalroTroGson.standardGson),

    /**
     * Used for all requests annotated with @Lenient
     */
    private val lenientConverter: GsonConverterFactory = GsonConverterFactory.create(GalroTroGson.standardGson.newBuilder().registerTypeAdapterFactory(LenientTypeAdapterFactory()).create())
) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Only the annotation's class is compared, so any @Lenient instance counts.
        val isLenient = annotations.any { it.annotationClass == Lenient::class }
        return (if (isLenient) lenientConverter else defaultConverter).responseBodyConverter(type, annotations, retrofit)
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        // Only method annotations are checked, so @Lenient placed on the body parameter alone does
        // not select the lenient factory.
        val isLenient = methodAnnotations.any { it.annotationClass == Lenient::class }
        return (if (isLenient) lenientConverter else defaultConverter).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }
}
