package com.aspose.omr.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;
import java.util.Set;

/**
 * A class representing an object type in Json.
 *
 * <p>This class does not support {@code null} values. When a {@code null} value
 * is provided as a member, it is converted to a {@link JsonNull}.
 *
 */
public final class JsonObject extends JsonElement {
  /**
   * Backing map; entrySet and keySet return views of it, so changes through them affect this
   * object.
   */
  private final LinkedTreeMap<String, JsonElement> map = new LinkedTreeMap<String, JsonElement>();

  /**
   * Each value is copied through its own deepCopy(); keys are immutable strings.
   */
  public JsonObject deepCopy() {
    JsonObject result = new JsonObject();
    for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
      result.put(entry.getKey(), entry.getValue().deepCopy());
    }
    return result;
  }

  /**
   * Adds a member, which maps names to element values.
   *
   * @param property name of the member.
   * @param value the member values. If this is null, then a Json null (not Java null) is added.
   */
  public void put(String property, JsonElement value) {
    // Null is stored as the JsonNull singleton, so a present key never maps to Java null; an
    // existing key is overwritten.
    map.put(property, value == null ? JsonNull.INSTANCE : value);
  }

  /**
   * Returns the removed element, or null if the key was absent.
   */
  public JsonElement remove(String key) {
    return map.remove(key);
  }

  /**
   * Convenience method to add a primitive member.  The specified value is converted to a
   * JsonPrimitive of String.
   *
   * @param property name of the member.
   * @param value the member values.
   */
  public void putString(String property, String value) {
    put(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
  }

  /**
   * Convenience method to add a primitive member.  The specified value is converted to a
   * JsonPrimitive of Number.
   *
   * @param property name of the member.
   * @param value the member values.
   */
  public void putNumber(String property, Number value) {
    put(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
  }

  /**
   * Convenience method to add a boolean member. The specified value is converted to a JsonPrimitive
   * of Boolean.
   *
   * @param property name of the member.
   * @param value the member values.
   */
  public void putBoolean(String property, Boolean value) {
    put(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
  }

  /**
   * Convenience method to add a char member.  The specified value is converted to a JsonPrimitive
   * of Character.
   *
   * @param property name of the member.
   * @param value the member values.
   */
  public void putChar(String property, Character value) {
    put(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
  }

  /**
   * Returns a set of members of this object.
   *
   * @return a set of members of this object.
   */
  public Set<Map.Entry<String, JsonElement>> entrySet() {
    return map.entrySet();
  }

  /**
   * Returns a set of members key values.
   *
   * @return a set of member keys as Strings
   */
  public Set<String> keySet() {
    return map.keySet();
  }

  /**
   * Returns the number of key/value pairs in the object.
   *
   * @return the number of key/value pairs in the object.
   */
  public int size() {
    return map.size();
  }

  /**
   * Returns true if the key exists in the object, false otherwise.
   *
   * @param memberName name of the member.
   * @return true if there is a member with the supplied name, false otherwise.
   */
  public boolean has(String memberName) {
    return map.containsKey(memberName);
  }

  /**
   * Returns the member with the specified name.
   *
   * @param memberName name of the member that is being requested.
   * @return the member matching the name. Null if no such member exists.
   */
  public JsonElement get(String memberName) {
    // Null means the key is absent; a JSON null comes back as JsonNull.
    return map.get(memberName);
  }

  /**
   * Convenience method to get the specified member as a JsonPrimitive element.
   *
   * @param memberName name of the member being requested.
   * @return the JsonPrimitive corresponding to the specified member.
   */
  public JsonPrimitive getPrimitive(String memberName) {
    // Returns null when absent; throws ClassCastException when the member exists with another
    // element type.
    return (JsonPrimitive)map.get(memberName);
  }

  /**
   * Convenience method to get the specified member as a JsonArray.
   *
   * @param memberName name of the member being requested.
   * @return the JsonArray corresponding to the specified member.
   */
  public JsonArray getFlag(String memberName) {
    // Same cast rule as getPrimitive, for arrays.
    return (JsonArray)map.get(memberName);
  }

  /**
   * Convenience method to get the specified member as a JsonObject.
   *
   * @param memberName name of the member being requested.
   * @return the JsonObject corresponding to the specified member.
   */
  public JsonObject getObject(String memberName) {
    // Same cast rule as getPrimitive, for objects.
    return (JsonObject)map.get(memberName);
  }

  /**
   * Returns true if the object has equivalent properties to the provided object.
   */
  @Override public boolean equals(Object o) {
    // Compares the member maps only; hashCode uses the same map, so the two stay consistent.
    return o == this || o instanceof JsonObject && ((JsonObject) o).map.equals(map);
  }

  @Override public int hashCode() {
    return map.hashCode();
  }

  public JsonElement copy() {
    // Copies deeply through deepCopy.
    return deepCopy();
  }
}
