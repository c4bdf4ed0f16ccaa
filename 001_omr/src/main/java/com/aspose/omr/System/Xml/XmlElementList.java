/*
 * Collects the matching descendants lazily. readUntil walks the tree in document order, resuming
 * after the last match, and stops once enough items are cached or the subtree runs out. A watcher
 * is made on the owning document, and handleNodeChange empties the cache so that the next read
 * rescans from root. Scans, resets and lookups are all synchronized on the list, so a reset cannot
 * interleave with a scan. releaseResources disposes the watcher.
 */
package com.aspose.omr.System.Xml;

import java.util.ArrayList;
import java.util.List;

/**
 * The descendant elements of a node that have a qualified name, or all with "*", in document
 * order. The list is found again as it is read after the document has changed.
 */
class XmlElementList extends NodeCollection
{
    private final XmlNode root;
    private final String name;
    private final List<XmlNode> items = new ArrayList<XmlNode>();
    // the last element read, or null before the first
    private XmlNode last;
    private boolean done;
    private final XmlElementListWatcher watcher;

    XmlElementList(XmlNode root, String name)
    {
        this.root = root;
        this.name = name;
        // A document root is its own owner. A node with no owner document gets no watcher, so no
        // change notification is registered to reset its list.
        XmlDocument doc = root instanceof XmlDocument ? (XmlDocument) root : root.getOwnerDocument();
        watcher = doc == null ? null : new XmlElementListWatcher(doc, this);
    }

    /**
     * A node was inserted or removed: the list is read again from the start.
     */
    synchronized void handleNodeChange(NodeRecord record)
    {
        items.clear();
        last = null;
        done = false;
    }

    @Override
    synchronized int readUntil(int count)
    {
        while (!done && items.size() < count)
        {
            // Resuming from the last match means reading items 0..n costs one pass in all. The
            // do-while always steps at least once, so root itself is never a candidate.
            XmlNode n = last == null ? root : last;
            do
                n = nextInDocumentOrder(n);
            while (n != null && !(n.getNodeType() == XmlNodeType.ELEMENT && (name.equals("*") || name.equals(n.getName()))));
            if (n == null)
                done = true;
            else
                items.add(last = n);
        }
        return items.size();
    }

    @Override
    synchronized XmlNode getItem(int index)
    {
        return items.get(index);
    }

    /**
     * The node after n in document order within root, or null.
     */
    private XmlNode nextInDocumentOrder(XmlNode n)
    {
        if (n.getFirstChild() != null)
            return n.getFirstChild();
        // Climbs until an ancestor with a next sibling is found. It stops at root, so the walk
        // never leaves root's subtree and root's own sibling is never taken.
        for (; n != root; n = n.getParentNode())
        {
            if (n.getNextSibling() != null)
                return n.getNextSibling();
        }
        return null;
    }

    @Override
    protected void releaseResources()
    {
        if (watcher != null)
            watcher.dispose();
    }
}
