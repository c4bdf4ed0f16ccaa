/*
 * Steps a cursor through nodes whose local name and namespace URI match, and counts the matches in
 * position. The first moveNext asks the cursor for the first match and later calls ask for the
 * next one. A failed match ends the iteration.
 */
package com.aspose.omr.xml;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.xpath.XPathNodeIterator;

/*
 *  Iterates over the nodes that match a local name and namespace URI.
 */
public class NamespaceIterator extends NodeIterator {
    private String localName;
    private String namespaceUri;

    /*
     *  Creates an iterator
     */
    public NamespaceIterator(NodeCursor ctxt, String localName, String namespaceURI) {
        super(ctxt);

        // Only a null namespace URI is rejected; an empty one is accepted.
        if (namespaceURI == null)
            throw new ArgumentNullException("namespaceURI");

        // Matching uses the name table's stored instance of the local name, not the string that
        // was passed in.
        this.localName = ctxt.getNameTable().add(localName);
        this.namespaceUri = namespaceURI;
    }

    /*
     *  Creates a copy of an iterator
     */
    public NamespaceIterator(NamespaceIterator other) {
        super(other);
        this.localName = other.localName;
        this.namespaceUri = other.namespaceUri;
    }

    @Override
    public XPathNodeIterator copy() {
        return new NamespaceIterator(this);
    }

    @Override
    public boolean moveNext() {
        // Position 0 means nothing has matched yet, so the match count itself decides between
        // starting and continuing.
        if (position == 0) {
            if (!cursor.matchFirstName(localName, namespaceUri))
                return false;
        } else {
            if (!cursor.matchNextName(localName, namespaceUri))
                return false;
        }
        position++;
        return true;
    }

    @Override
    public Object deepClone() {
        return copy();
    }

}
