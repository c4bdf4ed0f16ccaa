/*
 * Holds the listeners of a node insert or remove event; raise passes sender and record to the
 * invoker a subclass supplies, and calls nothing while the list is empty.
 */
package com.aspose.omr.System.Xml;

import java.util.ArrayList;
import java.util.List;

/**
 * An event of a document that is raised when a node is inserted or removed: the listeners added
 * to it are called in the order they were added.
 */
public abstract class NodeChangeEvent
{
    final List<NodeChangeSource> listeners = new ArrayList<NodeChangeSource>();

    public void addChild(NodeChangeSource listener)
    {
        listeners.add(listener);
    }

    /**
     * Removes the first entry of listener.
     */
    public void removeChild(NodeChangeSource listener)
    {
        listeners.remove(listener);
    }

    /**
     * The listener that calls every listener of this event.
     */
    abstract NodeChangeSource getInvoker();

    void raise(Object sender, NodeRecord record)
    {
        // With no listeners, getInvoker is never even called.
        if (!listeners.isEmpty())
            getInvoker().onChange(sender, record);
    }
}
