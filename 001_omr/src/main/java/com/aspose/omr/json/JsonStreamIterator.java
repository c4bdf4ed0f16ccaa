/*
 * Reads consecutive top-level JSON values from one character source, one value per call. hasNext
 * peeks at the next token without consuming it, and nextValue hands the parse of a single value to
 * JsonParser. Parsing failures surface as JsonException subclasses, JsonIOException or
 * NoSuchElementException.
 */
package com.aspose.omr.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.stream.MalformedJsonException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.aspose.omr.jsonutil.JsonParser;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over multiple separate JSON values read from the same source.
 */
public final class JsonStreamIterator implements Iterator {

  private final JsonReader parser;
  private final Object lock;
  
  public JsonStreamIterator(String str) {
    this(new StringReader(str));
  }
  
  public JsonStreamIterator(Reader source) {
    this.parser = new JsonReader(source);
    // Lenient mode lets several root values follow one another in the same input, such as [1] {}
    // 2.
    parser.setLenient(true);
    this.lock = new Object();
  }
  
  /**
   * Returns the next {@link JsonElement} in the stream.
   */
  public JsonElement nextValue() throws JsonException {
    // Checks first, so exhausted input gives NoSuchElementException rather than a parse error.
    if (!this.hasNext())
      throw new NoSuchElementException();
    try {
      return JsonParser.parse(parser);
    }
    catch (StackOverflowError e) {
      // Deeply nested or huge input can exhaust the stack or the heap; both errors are rethrown as
      // JsonException with the error as cause.
      throw new JsonException("Failed parsing JSON source to Json", e);
    }
    catch (OutOfMemoryError e) {
      throw new JsonException("Failed parsing JSON source to Json", e);
    }
    catch (JsonException e) {
      // A failure caused by reaching end of input counts as no further element; other
      // JsonExceptions propagate unchanged.
      throw e.getCause() instanceof EOFException ? new NoSuchElementException() : e;      
    }
  }

  /**
   * {@code true} while not end of input
   */
  @Override
  public boolean hasNext() {
    synchronized(lock) {
      try
      {
        // Malformed input becomes JsonSyntaxException and other read failures JsonIOException.
        return parser.peek() != JsonToken.END_DOCUMENT;
      }
      catch (MalformedJsonException e)
      {
        throw new JsonSyntaxException(e);
      }
      catch (IOException e)
      {
        throw new JsonIOException(e);
      }
    }
  }
  
  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Calls {@link #nextValue()}.
   */
  @Override
  public Object next() {
    return this.nextValue();
  }

}
