/*
 * Base for cursor-style XPath node iterators, whose subclasses supply moveNext, current,
 * getPosition and copy. count walks a copy to the end, so the caller's own cursor does not move.
 * iterator wraps a copy in a Java-style enumerator where hasNext advances and next returns a clone
 * of the current navigator.
 */
package com.aspose.omr.xpath;

import com.aspose.omr.System.Cloneable;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlResources;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;

public abstract class XPathNodeIterator implements Cloneable, TypedIterable {
    public abstract boolean moveNext();

    public abstract XPathNavigator current();

    public abstract int getPosition();

    /**
     * -1 means the nodes have not been counted yet. The constructor sets it, and count fills it in
     * once. The field is public, so setting it back to -1 makes the next count walk the nodes
     * again.
     */
    public int cachedCount;
    public int count(){
        if (cachedCount == -1){
            XPathNodeIterator i = copy();
            while (i.moveNext()) ;
            // The count is whatever getPosition reports once moveNext has returned false on the
            // copy.
            cachedCount = i.getPosition();
        }
        return cachedCount;
    }
    public abstract XPathNodeIterator copy();
    public XPathNodeIterator(){this.cachedCount = -1;}

    @Override
    public ResettableIterator iterator() {
        return new XPathNodeEnumerator(this);
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }

    private static class XPathNodeEnumerator implements ResettableIterator {
        private XPathNodeIterator source;
        private XPathNodeIterator cursor;
        private boolean started;

        public XPathNodeEnumerator(XPathNodeIterator source) {
            // Takes a snapshot copy at creation, so moving the source iterator later does not
            // change this enumeration.
            this.source = source.copy();
        }

        @Override
        public Object next() {
            // next must follow a true hasNext. Before the first hasNext it throws "not started",
            // and once hasNext has returned false the cursor is null and it throws "finished".
            if (started) {
                if (cursor == null)
                    throw new InvalidOperationException(XmlResources.getString("Enumeration has already finished.", StringHelper.EMPTY));
                return cursor.current().cloneNavigator();
            }
            throw new InvalidOperationException(XmlResources.getString("Enumeration has not started. Call MoveNext.", StringHelper.EMPTY));
        }

        @Override
        public boolean hasNext() {
            // The first hasNext after construction or reset copies the snapshot again, so reset
            // restarts from the first node.
            if (!started) {
                cursor = source.copy();
                started = true;
            }

            if (cursor != null && cursor.moveNext())
                return true;
            // Clearing the cursor marks the end: later hasNext calls return false and next throws
            // until reset is called.
            cursor = null;
            return false;
        }

        @Override
        public void reset() {
            started = false;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
