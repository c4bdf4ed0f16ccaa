package com.aspose.omr.System;

/**
 * Base of the delegate classes (handlers, callbacks, actions) that event lists hold.
 */
public abstract class ObservableBase
{
    /**
     * The identity by which an event list recognises the same handler added twice; null, as
     * here, means the handler is known by the instance itself (see flags.UniqueItemList).
     */
    public String getId()
    {
        return null;
    }
}
