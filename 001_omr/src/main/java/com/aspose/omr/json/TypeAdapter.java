/*
 * Base for converting one Java type to and from JSON. Subclasses supply only the streaming write
 * and read, and the final helpers route strings, Readers, Writers and Gson element trees through
 * those two methods. nullSafe wraps an adapter so that JSON null and Java null map to each other
 * in both directions. I/O failures while working on element trees become JsonIOException.
 */
package com.aspose.omr.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.JsonTreeWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Converts Java objects to and from JSON.
 */
public abstract class TypeAdapter<T> {

  public abstract void write(JsonWriter out, T value) throws IOException;

  public final void write(Writer out, T value) throws IOException {
    // Each call wraps the writer in a new JsonWriter; this method itself neither flushes nor
    // closes it.
    this.write(new JsonWriter(out), value);
  }

  public final TypeAdapter<T> nullSafe() {
    return new TypeAdapter<T>(){

      @Override
      public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
          out.nullValue();
        } else {
        	// Non-null values reach the wrapped adapter unchanged, so it never has to handle null
        	// itself.
        	TypeAdapter.this.write(out, value);
        }
      }

      @Override
      public T read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          return null;
        }
        return TypeAdapter.this.read(reader);
      }
    };
  }

  public final String toJson(T value) {
    StringWriter stringWriter = new StringWriter();
    try {
      this.write(stringWriter, value);
    }
    catch (IOException e) {
      // Writing to a StringWriter is not expected to fail, so any IOException is rethrown as
      // AssertionError rather than declared.
      throw new AssertionError(e);
    }
    return stringWriter.toString();
  }

  public final JsonElement toJsonTree(T value) {
    try {
      // JsonTreeWriter collects the output as a JsonElement, and get returns the single root value
      // written.
      JsonTreeWriter jsonWriter = new JsonTreeWriter();
      this.write(jsonWriter, value);
      return jsonWriter.get();
    }
    catch (IOException e) {
      throw new JsonIOException(e);
    }
  }

  public abstract T read(JsonReader in) throws IOException;

  public final T read(Reader in) throws IOException {
    JsonReader jsonReader = new JsonReader(in);
    // Uses a default, non-lenient JsonReader and reads one value; any text after it is not checked
    // here.
    return this.read(jsonReader);
  }

  public final T fromJson(String json) throws IOException {
    return this.read(new StringReader(json));
  }

  public final T fromJsonTree(JsonElement jsonTree) {
    try {
      return this.read(new JsonTreeReader(jsonTree));
    }
    catch (IOException e) {
      throw new JsonIOException(e);
    }
  }


}
