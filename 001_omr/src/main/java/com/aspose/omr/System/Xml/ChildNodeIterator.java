/*
 * Walks the children of one XmlNode through its first-child and next-sibling links, taking each
 * step in hasNext rather than in next. Each hasNext call moves to the next child and reports
 * whether one exists, and next only returns the node reached, so callers must call hasNext before
 * every next; reset puts the walk back before the first child.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.collections2.ResettableIterator;

public final class ChildNodeIterator implements ResettableIterator{
    
    public XmlNode current;
    public XmlNode parent;
    public boolean atStart;

    public ChildNodeIterator(XmlNode parent ) {

        this.parent = parent;
        current = parent.getFirstChild();
        atStart = true;
    }

    @Override
    public final boolean hasNext() {
        // The first call after construction or reset lands on the first child instead of
        // advancing, so that child is not skipped.
        if ( atStart )
        {
            current = parent.getFirstChild();
            atStart = false;
        }
        else if ( current != null )
        {
            current = current.getNextSibling();
        }

        return ( current != null );
    }

    @Override
    public final void reset() {
        atStart = true;
        current = parent.getFirstChild();
    }
    
    @Override
    public final Object next() {
        if ( atStart )
            throw new InvalidOperationException( XmlResources.getString("Operation is not valid due to the current state of the object.") );

        if (current == null)
            throw new InvalidOperationException( XmlResources.getString("Operation is not valid due to the current state of the object.") );

        // next does not advance, so two calls without a hasNext between them return the same node.
        return current;
    }

    
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
    
}
