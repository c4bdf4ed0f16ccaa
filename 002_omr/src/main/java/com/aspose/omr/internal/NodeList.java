/*
 * Base for node lists that supply getLength and item. count and the iterator are built on those
 * two, so a subclass needs nothing more.
 */
package com.aspose.omr.internal;

import java.util.Iterator;

/**
 * An ordered list of nodes, read by index or iterated.
 */
public abstract class NodeList implements net.sf.retrotranslator.runtime.java.lang.Iterable_ {
    public abstract int getLength();

    public abstract XmlNode item(int index);

    public int count() {
        return getLength();
    }

    public Iterator iterator() {
        return new Iterator() {
            // The iterator keeps its own index and rereads getLength on each hasNext, so it sees
            // the list's current length.
            private int index;

            public boolean hasNext() {
                return index < getLength();
            }

            public Object next() {
                // Past the end it throws NoSuchElementException, as the Iterator contract
                // requires. remove is not supported and throws NotSupportedException.
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                return item(index++);
            }

            public void remove() {
                throw new NotSupportedException();
            }
        };
    }
}
