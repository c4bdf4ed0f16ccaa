/*
 * Wraps a WeakReference so the target can be collected once nothing else holds it; callers of get
 * must handle null.
 */
package com.aspose.omr.System;

import java.lang.ref.WeakReference;

/**
 * Refers to an object without keeping it alive.
 */
public final class WeakHandle
{
    private final WeakReference<Object> target;

    public WeakHandle(Object target)
    {
        this.target = new WeakReference<Object>(target);
    }

    /** The object, or null once it has been collected. */
    public Object get()
    {
        return this.target.get();
    }
}
