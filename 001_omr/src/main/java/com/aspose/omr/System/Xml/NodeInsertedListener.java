/*
 * Forwards each onChange call to every NodeChangeSource in the owner's listeners, in that
 * collection's iteration order and with the same sender and record; an exception from one listener
 * skips the rest; getId returns a constant string.
 */
package com.aspose.omr.System.Xml;

import java.util.Iterator;

class NodeInsertedListener extends NodeChangeSource
{
    final NodeChangeEvent owner;

    NodeInsertedListener( NodeChangeEvent owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public String getId()
    {
        return "System.Xml.XmlDocument.NodeInsertedDelegate";
    }

    @Override
    public void onChange(Object sender, NodeRecord nodeRecord)
    {
        for (Iterator iterator = owner.listeners.iterator(); iterator.hasNext();)
        {
            NodeChangeSource listener = (NodeChangeSource) iterator.next();
            listener.onChange( sender, nodeRecord );
        }
    }
}
