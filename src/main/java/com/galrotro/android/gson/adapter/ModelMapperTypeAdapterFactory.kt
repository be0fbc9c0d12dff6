/*
 * Maps an app model to and from JSON through its API model. Gson's own adapter for the API class
 * does the JSON work, and the reader or writer mapper converts between the two models. The factory
 * answers only for the app-model type. A missing mapper makes that direction throw
 * IllegalStateException when it is used.
 */
package com.galrotro.android.gson.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ModelMapperTypeAdapterFactory<ApiModel : Any, AppModel : Any>(
    private val reader: ModelMapper<ApiModel, AppModel>?,
    private val writer: ModelMapper<AppModel, ApiModel>?,
    private val apiModelClass: Class<ApiModel>,
    appModelClass: Class<AppModel>,
) : TypeAdapterFactory {
    private val handledTypeToken = TypeToken.get(appModelClass)

    override fun <T : Any> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        @Suppress("UNCHECKED_CAST")
        return if (typeToken == handledTypeToken) {
            // nullSafe turns JSON null into null and writes null values as JSON null, so the
            // mappers never receive null.
            MapperTypeAdapter(gson, reader, writer, apiModelClass).nullSafe() as TypeAdapter<T>
        } else {
            null
        }
    }

    private class MapperTypeAdapter<ApiModel : Any, AppModel : Any>(
        private val gson: Gson,
        private val mapToAppModel: ModelMapper<ApiModel, AppModel>?,
        private val mapToApiModel: ModelMapper<AppModel, ApiModel>?,
        private val apiModelClass: Class<ApiModel>,
    ) : TypeAdapter<AppModel>() {

        /**
         * Resolved on the first read or write, not during create.
         */
        private val delegateTypeAdapter: TypeAdapter<ApiModel> by lazy {
            gson.getAdapter(TypeToken.get(apiModelClass))
        }

        override fun write(jsonWriter: JsonWriter, to: AppModel) {
            check(mapToApiModel != null) { "Can't write `$apiModelClass` without a writer" }

            delegateTypeAdapter.write(jsonWriter, mapToApiModel.invoke(to))
        }

        override fun read(jsonReader: JsonReader): AppModel {
            checkNotNull(mapToAppModel) { "Can't read `$apiModelClass` without a reader" }

            val apiModel: ApiModel = delegateTypeAdapter.read(jsonReader)

            return mapToAppModel(apiModel)
        }
    }

    companion object {
        inline fun <reified ApiModel : Any, reified AppModel : Any> create(
            reader: ModelMapper<ApiModel, AppModel>? = null,
            writer: ModelMapper<AppModel, ApiModel>? = null,
        ): TypeAdapterFactory = ModelMapperTypeAdapterFactory(reader, writer, ApiModel::class.java, AppModel::class.java)
    }
}
