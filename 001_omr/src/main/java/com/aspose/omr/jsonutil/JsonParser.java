/*
 * Turns one JSON value read by a JsonReader into an element tree, translating Gson's failures into
 * the library's own exception types.
 */
package com.aspose.omr.jsonutil;

import com.aspose.omr.json.JsonException;
import com.aspose.omr.json.JsonSyntaxException;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;

/**
 * Reads one JSON value from a reader into a tree.
 */
public final class JsonParser {

  private JsonParser() {}

  /**
   * Parses the next value of {@code reader}; an empty document gives JsonNull. Parse errors come
   * as {@link JsonSyntaxException}, read errors as {@link JsonException}, both keeping the cause
   * (an EOFException when the input ends inside a value).
   */
  public static JsonElement parse(JsonReader reader) throws JsonException {
    try {
      return Streams.parse(reader);
    } catch (JsonIOException e) {
      throw new JsonException(e.getMessage(), e.getCause());
    } catch (JsonParseException e) {
      throw new JsonSyntaxException(e.getMessage(), e.getCause());
    }
  }
}
