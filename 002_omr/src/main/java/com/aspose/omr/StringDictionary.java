/*
 * Keeps string pairs in a Hashtable, sending each key used to read, write or remove through
 * StringUtils.normalizeKey with the current culture, while values are stored and compared exactly
 * as given.
 */
package com.aspose.omr;

import com.aspose.omr.internal.CultureInfo;
import com.aspose.omr.internal.StringUtils;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

// Represents a collection of string keys and string values. Keys are
// normalized before they are stored or looked up.
public class StringDictionary implements Map {
    public int size() {
        return table.size();
    }

    /**
     * Any non-String key, null included, is rejected with IllegalArgumentException; a key with no
     * entry returns null.
     */
    public String get(Object key) {
        if (!(key instanceof String)) {
            throw new IllegalArgumentException("key");
        }

        return table.get(StringUtils.normalizeKey((String)key, 
                                                           CultureInfo.current()));
    }

    /**
     * Both arguments must be non-null; the previous value under the normalized key is returned, so
     * two keys that normalize alike replace each other.
     */
    public String put(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("key");
        }

        if (value == null) {
            throw new IllegalArgumentException("value");
        }

        return table.put(StringUtils.normalizeKey(key, CultureInfo.current()), value);
    }

    public boolean isEmpty() {
        return table.isEmpty();
    }

    public boolean containsKey(Object key) {
        if (key == null) {
            throw new IllegalArgumentException("key");
        }
        
        // This overload is chosen when the argument's static type is Object, as through a Map
        // reference. A String key is normalized as in containsKey(String); any other key is
        // looked up exactly as given.
        return key instanceof String ? containsKey((String) key) : table.containsKey(key);
    }

    /**
     * Values are compared exactly, with no normalization.
     */
    public boolean containsValue(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("key");
        }

        return table.containsValue(value);
    }

    public void clear() {
        table.clear();
    }

    /**
     * These return the Hashtable's own views, so keys seen here are the normalized forms and
     * removals through the views change the dictionary.
     */
    public Set<String> keySet() {
        return table.keySet();
    }

    public Collection<String> values() {
        return table.values();
    }

    public Set<Map.Entry<String, String>> entrySet() {
        return table.entrySet();
    }

    /**
     * Normalizes the key the same way put does, so a lookup finds an entry stored under any
     * spelling that normalizes to the same form.
     */
    public boolean containsKey(String key) {
        if (key == null) {
            throw new IllegalArgumentException("key");
        }

        return table.containsKey(StringUtils.normalizeKey(key, CultureInfo.current()));
    }

    public boolean containsValue(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value");
        }

        return table.containsValue(value);
    }

    /**
     * Like get, any non-String key, null included, is rejected; the removed value, or null when
     * absent, is returned.
     */
    public String remove(Object key) {
        if (!(key instanceof String)) {
            throw new IllegalArgumentException("key");
        }

        return table.remove(StringUtils.normalizeKey((String)key, 
                                                              CultureInfo.current()));
    }

    /**
     * Each entry goes through put(Object, Object), so a non-String key or value fails the cast and
     * a null one is rejected by put(String, String); entries added before such a failure remain.
     */
    public void putAll(Map t) {
        if (t == null) {
            throw new IllegalArgumentException("t");
        }

        for (Object o : t.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            put(e.getKey(), e.getValue());
        }
    }

    /**
     * Chosen when the arguments' static types are Object, as through a Map reference; the casts
     * throw ClassCastException for non-String arguments.
     */
    public Object put(Object key, Object value) {
        return put((String) key, (String) value);
    }

    /**
     * Holds only normalized keys, since every insert goes through put(String, String).
     */
    private Hashtable<String, String> table = new Hashtable<>();

}
