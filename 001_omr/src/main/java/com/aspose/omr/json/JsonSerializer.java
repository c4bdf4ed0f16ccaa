package com.aspose.omr.json;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Serializes an object to its Json representation.
 *
 * @param <T> object's type
 */
public interface JsonSerializer<T> {
  
  /**
   * Serializes {@code src} using the given type.
   * 
   * @param src object to be serialized
   * @param typeOfSrc type of the object to be serialized
   * @param factory serializes fields of the object.
   */
  public JsonElement serialize(T src, Type typeOfSrc, JsonFactory factory);

}
