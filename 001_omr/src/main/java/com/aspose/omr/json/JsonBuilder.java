/*
 * Wraps one GsonBuilder: adapters and the naming rule are added through chained calls that each
 * return the same builder, and create() then builds a Gson from whatever has been set so far, so
 * every registration and configure() must come before create(). configure() makes the
 * SerializedField annotation decide the JSON name of a field for both reading and writing.
 */
package com.aspose.omr.json;

import com.aspose.omr.serialization.SerializedField;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * Collects the adapters and settings of a JSON converter and creates it.
 */
public final class JsonBuilder {
  private final GsonBuilder builder = new GsonBuilder();

  /**
   * Registers a factory that may supply the adapter of any type it recognizes.
   */
  public JsonBuilder registerTypeAdapter(TypeAdapterFactory factory) {
    builder.registerTypeAdapterFactory(factory);
    return this;
  }

  /**
   * Registers a serializer, deserializer, instance creator or type adapter for {@code type}.
   */
  public JsonBuilder registerTypeAdapter(Type type, Object typeAdapter) {
    builder.registerTypeAdapter(type, typeAdapter);
    return this;
  }

  /**
   * Applies the settings shared by all JSON of the library: a field marked with
   * {@link SerializedField} is written and read under the name given there, any other field under
   * its own name.
   */
  public JsonBuilder configure() {
    builder.setFieldNamingStrategy(new FieldNamingStrategy() {
      @Override
      public String translateName(Field field) {
        SerializedField name = field.getAnnotation(SerializedField.class);
        // A field without the annotation keeps its Java name, so a field named count is written
        // and read as "count".
        return name != null ? name.name() : field.getName();
      }
    });
    return this;
  }

  /**
   * Creates the converter from the adapters and settings given so far.
   */
  public Gson create() {
    return builder.create();
  }
}
