/*
 * Generic cache key that holds any data object, checks its arguments and reports a byte size of
 * zero, which the array subclasses override.
 */
package com.aspose.omr.cache3;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;

/**
 * Implements the functionality for the key with object data.
 */
class ObjectKey<T> extends CacheKey {

    public ObjectKey(T data, int key, int offset) {
        // The base fields are set before the checks because Java requires the super call first; a
        // failed check still throws.
        super(data, key, offset);
            if (data == null) {
                throw new ArgumentNullException("data");
            }
            if (key < 0) {
                throw new ArgumentException("key should be positive");
            }
            if (offset < 0) {
                throw new ArgumentException("offset should be positive");
            }
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) getData();
    }

    @Override
    public long byteSize() {
        return 0;
    }
}
