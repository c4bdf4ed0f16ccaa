/*
 * Maps string keys to string values in a HashedDictionary, passing every key through
 * StringHelper.normalizeKey with the default flags before it is stored, looked up, tested or
 * removed, so keys that normalize to the same string address one entry. Keyed methods reject a
 * null key with ArgumentNullException before touching the map.
 */
package com.aspose.omr.collections3;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.collections2.HashedDictionary;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;

@SerializableAnnotation
public class StringDictionary implements TypedIterable {
    private HashedDictionary map = new HashedDictionary();

    public int count() {
        return map.size();
    }

    public String get(String key) {
        if (key == null)
            throw new ArgumentNullException("key");

        return (String) map.get(StringHelper.normalizeKey(key, CallingConventionFlags.getDefault()));
    }

    public void set(String key, String value) {
        if (key == null)
            throw new ArgumentNullException("key");

        map.set(StringHelper.normalizeKey(key, CallingConventionFlags.getDefault()), value);
    }

    public Object getSyncRoot() {
        return map.getSyncRoot();
    }

    public void clear() {

        map.clear();
    }

    public boolean isFixedSize() {
        return false;
    }

    public boolean containsKey(String key) {
        if (key == null)
            throw new ArgumentNullException("key");

        return map.containsKey(StringHelper.normalizeKey(key, CallingConventionFlags.getDefault()));
    }

    public boolean containsValue(String value) {
        // Values are stored unchanged, so this checks the given value without any normalization.
        return map.containsValue(value);
    }

    public void copyTo(ArrayBase array, int index) {
        // copyTo, iterator, getKeys and getValues pass straight to the map, so they expose keys in
        // their normalized form.
        map.copyTo(array, index);
    }

    public ResettableIterator iterator() {
        return map.iterator();
    }

    public void remove(String key) {
        if (key == null)
            throw new ArgumentNullException("key");

        map.remove(StringHelper.normalizeKey(key, CallingConventionFlags.getDefault()));
    }

    public void add(String key, String value) {
        if (key == null)
            throw new ArgumentNullException("key");

        // How an already present normalized key is handled is left to the map's add, unlike set,
        // which goes through map.set.
        map.add(StringHelper.normalizeKey(key, CallingConventionFlags.getDefault()), value);
    }

    public ICollection getKeys() {
        return map.getKeys();
    }

    public ICollection getValues() {
        return map.getValues();
    }
}
