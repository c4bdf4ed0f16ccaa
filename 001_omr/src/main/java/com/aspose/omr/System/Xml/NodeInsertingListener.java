/*
 * Passes each onChange call on to every NodeChangeSource in the owner's listeners, in iteration
 * order, with the sender and record unchanged; if one listener throws, those after it are not
 * called; getId returns a constant string.
 */
package com.aspose.omr.System.Xml;

import java.util.Iterator;

class NodeInsertingListener extends NodeChangeSource
{
    final NodeChangeEvent owner;

    NodeInsertingListener( NodeChangeEvent owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public String getId()
    {
        return "System.Xml.XmlDocument.NodeInsertingDelegate";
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
