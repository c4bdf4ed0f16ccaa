/*
 * Walks the children of each node produced by an input iterator and yields those that pass the
 * name test, one child list after another. hasCurrent records whether currentNode is inside a
 * child list, so each loop pass either steps to the next sibling or pulls the next parent from
 * input.
 */
package com.aspose.omr.formula;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeIterator;

public final class ElementIterator extends NodeIterator2 {
    private boolean hasCurrent = false;

    public ElementIterator(Expression input, String localName, String namespaceURI, int kind) {
        super(input, localName, namespaceURI, kind);
    }

    private ElementIterator(ElementIterator other) {
        super(other);
        hasCurrent = other.hasCurrent;
    }

    @Override
    public void reset() {
        hasCurrent = false;
        super.reset();
    }

    @Override
    public XPathNavigator nextNode() {
        for (;;) {
            if (!hasCurrent) {
                // When a parent has no children or no more matches, the loop comes back here for
                // the next parent, and an exhausted input ends iteration with null.
                this.currentNode = input.nextNode();
                if (this.currentNode == null)
                    return null;
                // Position restarts for each parent, so it counts matches within one child list:
                // matching children a, b and c give positions 1, 2 and 3.
                this.position = 0;
                // Cloned so that moving into the children does not move the navigator held by the
                // input iterator.
                this.currentNode = this.currentNode.cloneNavigator();
                hasCurrent = this.currentNode.moveToFirstChild();
            } else {
                hasCurrent = this.currentNode.moveToNext();
            }
            if (hasCurrent && matches(this.currentNode))
                break;
        }
        this.position++;
        return currentNode;
    }

    @Override
    public boolean matches(XPathNavigator n) {
        // Compares getName() with the node's local name only; the navigator's namespace URI is not
        // checked here.
        if (hasNameTest())
            return StringHelper.areEqual(this.getName(), n.getLocalName());
        else
            return true;
    }

    @Override
    public XPathNodeIterator copy() {
        return new ElementIterator(this);
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
