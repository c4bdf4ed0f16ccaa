package com.aspose.omr.retro.edu.emory.mathcs.backport.java.util.concurrent;

import java.util.Map;

/**
 * A {@link java.util.Map} providing additional
 * <tt>putIfAbsent</tt>, <tt>remove</tt>, and <tt>replace</tt> methods.
 */
public interface ConcurrentMap extends Map {

    /**
     * If the specified key is not already associated
     * with a value, associates it with the given value.
     *
     * @param key key with which the specified value is to be associated
     * @param value value to be associated with the specified key
     * @return the previous value associated with the specified key
     */
    public Object putIfAbsent(Object key, Object value);

    /**
     * Removes the entry for a key only if currently mapped to a given value.
     *
     * @param key key with which the specified value is associated
     * @param value value expected to be associated with the specified key
     * @return <tt>true</tt> if the value was removed
     */
    public boolean remove(Object key, Object value);
    
    /**
     * Replaces the entry for a key only if currently mapped to a given
     * value.
     *
     * @param key key with which the specified value is associated
     * @param oldValue value expected to be associated with the specified key
     * @param newValue value to be associated with the specified key
     * @return <tt>true</tt> if the value was replaced
     */
    public boolean replace(Object key, Object oldValue, Object newValue);

    /**
     * Replaces the entry for a key only if currently mapped to some value.
     *
     * @param key key with which the specified value is associated
     * @param value value to be associated with the specified key
     * @return the previous value associated with the specified key
     */
    public Object replace(Object key, Object value);
}
