/*
 * next and idFor draw from one counter, so an id from next never matches any object's id. Sameness
 * is by identity, not equals, so two equal but distinct objects get different ids. The map keeps
 * every numbered object reachable for as long as the generator lives.
 */
package com.aspose.omr.serialization;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Numbers objects by identity: the same object always gets the same id, the first id is 1.
 */
public class IdGenerator
{
    private final Map<Object, Long> ids = new IdentityHashMap<Object, Long>();
    private long lastId;

    /**
     * Returns a new id that belongs to no object.
     */
    public long next()
    {
        return ++lastId;
    }

    /**
     * Returns the id of obj, giving it a new one on first sight; isNewOut[0] tells which.
     */
    public long idFor(Object obj, boolean[] isNewOut)
    {
        if (obj == null)
            throw new com.aspose.omr.System.ArgumentNullException("obj");
        Long id = ids.get(obj);
        // isNewOut must have at least one element; it is written before any new id is assigned.
        isNewOut[0] = id == null;
        if (id == null)
        {
            id = next();
            ids.put(obj, id);
        }
        return id;
    }
}
