package com.aspose.omr.xml;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.xpath.XPathNodeIterator;

/*
 *  Iterates over the nodes that match a local name and namespace URI
 *  within the scope of the context cursor.
 */
public class NameTestIterator extends NodeIterator {
    private NodeCursor scope;
    private String localName;
    private String namespaceUri;
    private boolean pending;

    /*
     *  Creates an iterator
     */
    public NameTestIterator(NodeCursor ctxt, String localName, String namespaceURI, boolean allowDescendant) {
        super(ctxt);

        if (namespaceURI == null)
            throw new ArgumentNullException("namespaceURI");

        this.localName = ctxt.getNameTable().add(localName);
        this.namespaceUri = namespaceURI;
        this.pending = allowDescendant;

        // Keep a saved copy of the context cursor unless its kind is None
        if (ctxt.getKind() != NodeType.NONE) {
            this.scope = new NodeCursor(ctxt);
            this.scope.saveState();
        }
    }

    /*
     *  Creates a copy of an iterator
     */
    public NameTestIterator(NameTestIterator other) {
        super(other);
        // Copies share the same saved scope cursor instance.
        this.scope = other.scope;
        this.localName = other.localName;
        this.namespaceUri = other.namespaceUri;
        this.pending = other.pending;
    }

    @Override
    public XPathNodeIterator copy() {
        return new NameTestIterator(this);
    }

    @Override
    public boolean moveNext() {
        if (pending) {
            pending = false;
            // pending is cleared first, so the context node is tested once whatever the outcome.
            if (cursor.isNameMatch(localName, namespaceUri)) {
                position++;
                return true;
            }
        }
        if (!cursor.matchNameTest(localName, namespaceUri, scope))
            return false;
        position++;
        return true;
    }

    @Override
    public Object deepClone() {
        return copy();
    }

}
