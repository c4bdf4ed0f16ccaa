/*
 * Same shape as SqlDateAdapter but for java.util.Date, using the platform's default US date-time
 * style rather than a fixed pattern, so the exact text follows the running JDK's locale data.
 */
package com.aspose.omr.sqldate;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Serializes java.util.Date as a US date and time of day; TimestampAdapter writes Timestamp
 * through the adapter of this type.
 */
final class UtilDateAdapter extends TypeAdapter<Date> {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked") // the raw type is checked to be java.util.Date
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Only the exact raw type matches; java.sql.Date and other subclasses need their own
            // adapters.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new UtilDateAdapter() : null;
        }
    };

    /**
     * The format is not thread safe; reads and writes lock on the adapter.
     */
    private final DateFormat format = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US);

    private UtilDateAdapter() {
    }

    @Override public synchronized Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            // DateFormat.parse reads from the start of the text and may ignore trailing
            // characters; ParseException comes when no date can be read at the start.
            return format.parse(s);
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as Date; at path " + in.getPreviousPath(), e);
        }
    }

    @Override public synchronized void write(JsonWriter out, Date value) throws IOException {
        // Null goes out as JSON null; any other date is written in the format's time zone.
        out.value(value == null ? null : format.format(value));
    }
}
