/*
 * Holds one process-wide map from key to value, reached through current(). get and set both lock
 * the single store, so threads may call them in any order.
 */
package com.aspose.omr.System;

import java.util.HashMap;
import java.util.Map;

/**
 * Values cached for the whole application domain, by key.
 */
public final class CacheStore
{
    private static final CacheStore CURRENT = new CacheStore();

    /**
     * A HashMap accepts null keys and values, so a null from get can mean either a stored null or
     * no entry; set replaces any earlier value under the same key.
     */
    private final Map<Object, Object> values = new HashMap<Object, Object>();

    private CacheStore()
    {
    }

    /** The store of the current application domain. */
    public static CacheStore current()
    {
        return CURRENT;
    }

    /** The value stored under the key, or null. */
    public synchronized Object get(Object key)
    {
        return this.values.get(key);
    }

    public synchronized void set(Object key, Object value)
    {
        this.values.put(key, value);
    }
}
