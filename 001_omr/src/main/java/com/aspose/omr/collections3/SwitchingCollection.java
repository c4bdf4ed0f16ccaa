/*
 * Stores key/value pairs in a ListDictionary while the collection is small and moves them into a
 * HashedDictionary once an add or set pushes the count past SMALL_LIMIT. Exactly one of smallMap
 * and largeMap is non-null, and activeMap picks it, so every read and write delegates to whichever
 * store is current. useComparers decides, both at construction and at migration, whether the
 * culture comparer and hash provider are used or both are left null. The switch goes one way only:
 * remove and clear never return to the list store.
 */
package com.aspose.omr.collections3;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.collections2.CultureComparer;
import com.aspose.omr.collections2.CultureHashProvider;
import com.aspose.omr.collections2.HashedDictionary;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.KeyedEnumerable;
import com.aspose.omr.collections2.ObjectCollection;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;

@SerializableAnnotation
public class SwitchingCollection implements ICollection, ObjectCollection {
    private final static int SMALL_LIMIT = 10;

    private boolean useComparers;
    private HashedDictionary largeMap;
    private ListDictionary smallMap;

    private ObjectCollection activeMap(){
        return smallMap == null ? largeMap : smallMap;
    }

    public SwitchingCollection(){
        this(0, false);
    }

    public SwitchingCollection(boolean useComparers){
        this(0, useComparers);
    }

    public SwitchingCollection(final int capacity){
        this(capacity, false);
    }

    public SwitchingCollection(final int capacity, final boolean useComparers){
        this.useComparers = useComparers;
        CultureComparer comparator = useComparers ? CultureComparer.getDefault() : null;
        CultureHashProvider hashProvider = useComparers ? CultureHashProvider.getDefault() : null;

        // Capacity 10 or less starts in the list store; capacity 11, for example, creates the
        // hashed store at once and the list is never used.
        if (capacity <= SMALL_LIMIT)
            smallMap = new ListDictionary(comparator);
        else
            largeMap = new HashedDictionary(capacity, hashProvider, comparator);
    }

    @Override
    public int size() {
        return activeMap().size();
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isSynchronized(){
        return false;
    }

    @Override
    public Object get(final Object key) {
        return activeMap().get(key);
    }

    @Override
    public void set(final Object key, final Object value) {
        // Replacing an existing key leaves the count unchanged, so only a new key can trigger
        // migration, e.g. when the eleventh distinct key is set.
        activeMap().set(key, value);
        // if using ListDictionary and exceeds threshold
        if (smallMap != null && size() > SMALL_LIMIT)
            migrateToLarge();
    }

    @Override
    public ICollection getKeys() {
        return activeMap().getKeys();
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public ICollection getValues() {
        return activeMap().getValues();
    }

    @Override
    public void add(final Object key, final Object value) {
        activeMap().add(key, value);
        if (smallMap != null && size() > SMALL_LIMIT)
            migrateToLarge();
    }

    @Override
    public void clear() {
        activeMap().clear();
    }

    @Override
    public boolean contains(final Object key) {
        return activeMap().contains(key);
    }

    @Override
    public void copyTo(final ArrayBase array, final int index) {
        activeMap().copyTo(array, index);
    }

    @Override
    public KeyedEnumerable iterator() {
        return activeMap().iterator();
    }

    public TypedIterable asEnumerable(){
        // activeMap is called on each iterator() request, so an iterable obtained before migration
        // still walks the current store afterwards.
        return  new TypedIterable() {
            @Override
            public ResettableIterator iterator() {
                return activeMap().iterator();
            }
        };
    }
    @Override
    public void remove(final Object key) {
        activeMap().remove(key);
    }

    private void migrateToLarge() {
        CultureComparer comparator = useComparers ? CultureComparer.getDefault() : null;
        CultureHashProvider hashProvider = useComparers ? CultureHashProvider.getDefault() : null;
        // Pairs are copied out of smallMap before it is cleared; nulling smallMap afterwards makes
        // activeMap return largeMap from then on.
        largeMap = new HashedDictionary(smallMap, hashProvider, comparator);
        smallMap.clear();
        smallMap = null;
    }
}
