/*
 * Call traverse for each object as it is reached, then call finish once when the graph has been
 * written. traverse runs OnSerializing at once and remembers each object whose type has
 * OnSerialized methods. finish runs those methods in reach order and clears the list, while the
 * seen map goes on suppressing objects already visited.
 */
package com.aspose.omr.serialization;

import com.aspose.omr.System.ObjectHelper;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the serialization callbacks of the objects of one graph: the OnSerializing methods when an
 * object is first reached, the OnSerialized methods of all of them when the graph is written.
 */
public class ObjectTraversal
{
    private final ReferenceKey context;
    private final Map<Object, Object> seen = new IdentityHashMap<Object, Object>();
    private final List<Object> serialized = new ArrayList<Object>();

    public ObjectTraversal(ReferenceKey context)
    {
        this.context = context;
    }

    /**
     * Calls obj's OnSerializing methods, once per object.
     */
    public void traverse(Object obj)
    {
        // IdentityHashMap.put returns the earlier value, which is non-null only for an object
        // already seen by identity, so repeat visits return early.
        if (seen.put(obj, obj) != null)
            return;
        AttributeMethodCache cache = AttributeMethodCache.get(ObjectHelper.typeOf(obj));
        cache.onSerializing(obj, context);
        if (cache.hasOnSerializedMethods())
            serialized.add(obj);
    }

    /**
     * Calls the OnSerialized methods of the objects traversed, in the order they were reached.
     */
    public void finish()
    {
        for (Object obj : serialized)
            AttributeMethodCache.get(ObjectHelper.typeOf(obj)).onSerialized(obj, context);
        // A second finish does nothing, and objects already traversed stay in seen, so traversing
        // them again runs no callbacks.
        serialized.clear();
    }
}
