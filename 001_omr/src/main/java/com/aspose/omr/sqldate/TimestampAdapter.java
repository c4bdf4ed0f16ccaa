/*
 * Gson type adapter for java.sql.Timestamp that reuses whatever adapter Gson holds for
 * java.util.Date, so timestamps are written and read in the same JSON date form.
 */
package com.aspose.omr.sqldate;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

class TimestampAdapter extends TypeAdapter<Timestamp> {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked") // we use a runtime check to guarantee that 'T' is Timestamp
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Only the exact Timestamp class matches; returning null for any other type lets Gson
            // try its other factories.
            if (typeToken.getRawType() == Timestamp.class) {
                TypeAdapter dateTypeAdapter = gson.getAdapter(Date.class);
                return (TypeAdapter<T>) new TimestampAdapter(dateTypeAdapter);
            }
            return null;
        }
    };

    private final TypeAdapter<Date> dateAdapter;


    private TimestampAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    public Timestamp readTimestamp(JsonReader in) throws IOException
    {
        Date date = dateAdapter.read(in);
        // A null from the date adapter stays null; otherwise the milliseconds are copied into a
        // new Timestamp.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    public void writeTimestamp(JsonWriter out, Timestamp value) throws IOException
    {
        // Timestamp extends Date, so the value is passed straight to the date adapter.
        dateAdapter.write(out, value);
    }

    @Override public Timestamp read(JsonReader in) throws IOException
    {
        return readTimestamp(in);
    }

    @Override public void write(JsonWriter out, Timestamp value) throws IOException
    {
        writeTimestamp(out, value);
    }
}
