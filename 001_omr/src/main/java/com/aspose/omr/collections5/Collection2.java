/*
 * Extends the typed sequence with index-based reads and writes plus the usual add, remove, search
 * and copy operations, and also carries the untyped enumerable so either kind of caller can walk
 * it.
 */
package com.aspose.omr.collections5;

/**
 * Typed list: an indexed collection that can be read, changed and enumerated.
 */
public interface Collection2<T> extends CodewordSequence<T>, IEnumerable<T> {
    /**
     * Both parents declare iterator(), one returning CollectionIterator and one a plain Iterator;
     * redeclaring it here with the narrower type settles the clash for implementers.
     */
    @Override
    CollectionIterator<T> iterator();

    int size();

    boolean isReadOnly();

    boolean add(T item);

    void clear();

    boolean contains(T item);

    void copyTo(T[] array, int arrayIndex);

    boolean remove(T item);

    int indexOf(T item);

    void insert(int index, T item);

    void removeAt(int index);

    T get(int index);

    T set(int index, T item);
}
