/*
 * Gson adapter that writes a legacy listing warning code as its numeric code, or as JSON null when
 * there is no value, and reads it back from a JSON number.
 */
package com.galrotro.maps.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.galrotro.maps.model.listing.LegacyListingWarningCode;

import java.io.IOException;

public class LegacyWarningCodeTypeAdapter extends TypeAdapter<LegacyListingWarningCode> {

    @Override
    public void write(JsonWriter out, LegacyListingWarningCode value) throws IOException {
        if (value != null) {
            out.value(value.getCode());
        } else {
            out.nullValue();
        }
    }

    @Override
    public LegacyListingWarningCode read(JsonReader in) throws IOException {
        // A JSON null is read as the companion's NULL instance rather than a Java null. A token
        // that nextLong cannot read as a long makes it throw.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return LegacyListingWarningCode.Companion.getNULL();
        }

        long code = in.nextLong();
        return new LegacyListingWarningCode(code);
    }
}
