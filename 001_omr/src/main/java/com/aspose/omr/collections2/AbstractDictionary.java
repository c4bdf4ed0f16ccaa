/*
 * Declares the members an untyped dictionary must supply on top of java.util.Map and ICollection:
 * keyed item access, key and value collections, cloning, copying into an ArrayBase, serialization
 * and a removal callback. All members are abstract, so null keys, duplicates and missing keys are
 * handled however each subclass decides.
 */
package com.aspose.omr.collections2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.collections5.EqualityComparer2;
import com.aspose.omr.serialization.ReferenceKey;
import com.aspose.omr.serialization.SerializationInfo;

import java.util.Map;

/**
 * Base of the untyped dictionaries that are also java.util Maps: a dictionary contract over keys
 * and values, with a change count that enumerators check.
 */
public abstract class AbstractDictionary implements Map, ICollection {
    /**
     * The number of changes made so far.
     */
    public abstract int getModCount();

    @Override
    public abstract boolean isEmpty();

    public abstract void addEntry(Object key, Object value);

    public abstract Object getItem(Object key);

    public abstract void setItem(Object key, Object value);

    public abstract boolean hasKey(Object key);

    public abstract void removeKey(Object key);

    public abstract boolean isFixedSize();

    public abstract boolean isReadOnly();

    public abstract boolean isSynchronized();

    public abstract ICollection createKeyCollection();

    public abstract ICollection createValueCollection();

    /**
     * A copy holding the same keys and values.
     */
    public abstract Object deepClone();

    @Override
    public abstract KeyedEnumerable iterator();

    @Override
    public abstract void copyTo(ArrayBase array, int index);

    /**
     * Stores the dictionary's entries in info.
     */
    public abstract void visitNode(SerializationInfo info, ReferenceKey stream);

    /**
     * Called after value has been removed.
     */
    public abstract void onRemove(Object value);

    /**
     * hashOf, valuesEqual and createHandler are the hooks through which a subclass defines key
     * hashing and matching; this class never calls them itself.
     */
    protected abstract int hashOf(Object key);

    protected abstract boolean valuesEqual(Object first, Object second);

    protected abstract EqualityComparer2 createHandler();
}
