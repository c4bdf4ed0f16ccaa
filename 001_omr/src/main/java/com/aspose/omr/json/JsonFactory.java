package com.aspose.omr.json;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Serializes an arbitrary object to its Json representation.
 */
public interface JsonFactory {
  
  /**
   * Serializes {@code src}.
   */
  public JsonElement serialize(Object src);
  
  /**
   * Serializes {@code src} using the given type.
   * 
   * @param src object to be serialized
   * @param type type of the object to be serialized
   */
  public JsonElement serialize(Object src, Type type);
}
