/*
 * Wraps a keyed collection's enumerator and reads each entry as a TypedName; next yields the
 * entry's SchemaDocument, while current yields the TypedName itself.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.collections2.KeyedEnumerable;

// Iterates over the values of the collection's TypedName entries
public final class SchemaIterator implements com.aspose.omr.collections2.ResettableIterator {
    private KeyedEnumerable iterator;
    public SchemaIterator(com.aspose.omr.collections2.KeyedCollection source) {
        iterator = source.iterator();
    }

    @Override
    public final void reset() {
        iterator.reset();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        TypedName tn = (TypedName) iterator.getValue2();
        // A missing entry yields null instead of throwing.
        return (tn != null) ? tn.getValue() : null;
    }

    public final TypedName current() {
        return (TypedName) iterator.getValue2(); // return TypedName and not value as in next()
    }

    @Override
    public void remove() {
        // Removal is not supported through this iterator.
        throw new UnsupportedOperationException();
    }
}
