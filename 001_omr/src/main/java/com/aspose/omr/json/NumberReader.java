package com.aspose.omr.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Customizable parsing of a Json number.
 */
public interface NumberReader {
  
  /**
   * Callback to parse a Json number in a custom way.
   */
  public Number readNumber(JsonReader reader) throws IOException;
}
