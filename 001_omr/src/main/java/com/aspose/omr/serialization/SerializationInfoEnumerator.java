/*
 * Unlike an Iterator, hasNext advances on every call, so call it exactly once before each member
 * is read; calling it twice skips a member. Before the first hasNext, or once it has returned
 * false, current is null and the getters throw NullPointerException.
 */
package com.aspose.omr.serialization;

import com.aspose.omr.System.NetType;

import java.util.Iterator;

/**
 * Steps through the members of a SerializationInfo in the order they were added. hasNext moves
 * to the next member and tells whether there is one; the getters read the current member.
 */
public final class SerializationInfoEnumerator
{
    private final Iterator iterator;
    private NamedValue current;

    SerializationInfoEnumerator(Iterable members)
    {
        iterator = members.iterator();
    }

    public boolean hasNext()
    {
        // A null element in members ends the enumeration early, because a null current means no
        // more members.
        current = iterator.hasNext() ? (NamedValue) iterator.next() : null;
        return current != null;
    }

    public String getName()
    {
        return current.getName();
    }

    public NetType getType()
    {
        return current.getType();
    }

    public Object getValue()
    {
        return current.getValue();
    }
}
