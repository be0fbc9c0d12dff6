package com.galrotro.api.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.galrotro.domain.common.model.Image

/**
 * Deserializer for cases where we expect an Image in more than one format.
 *
 * The value is either an image url as a string, or an object with a set of dimension keys
 * mapped to image urls, of which the "huge" one is used.
 *
 * In this context, this class's sole job is to convert these two formats into a single Image type.
 *
 */
object ImageTypeAdapter : TypeAdapter<Image>() {
    /**
     * A string reads straight in; otherwise the object must be read to its end, even when "huge"
     * is missing.
     */
    override fun read(reader: JsonReader): Image? {
        /**
         * A string representation. Can deserialize this right away, no need to dig further.
         */
        if (reader.hasNext() && reader.peek() == JsonToken.STRING) {
            return Image(reader.nextString())
        }

        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        reader.beginObject()

        // nextName also consumes "huge", so the loop stops with the reader on that key's value.
        while (reader.hasNext() && reader.nextName() != "huge") {
            reader.skipValue()
        }

        // A "huge" value that is not a string makes nextString throw.
        val image = if (reader.hasNext()) {
            Image(reader.nextString())
        } else {
            null
        }

        // Consume the remaining entries so the reader is left after this object
        while (reader.hasNext()) {
            reader.nextName()
            reader.skipValue()
        }
        reader.endObject()

        return image
    }

    override fun write(writer: JsonWriter, value: Image?) {
        // An object is written back as its url string alone, which read accepts as the string
        // form.
        writer.value(value?.imageUrl)
    }
}
