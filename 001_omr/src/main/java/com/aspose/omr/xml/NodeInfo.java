/*
 * Describes one node by its name, namespace, prefix and text, by references to parent, sibling and
 * similar item arrays, and by its source line and column. init computes a hash from the name once.
 * hashCode then lazily folds in the first item of each linked array and caches the result.
 * Instances can be reset through init and chained through next, while the NodeGroup constructor
 * leaves the descriptive fields unset.
 */
package com.aspose.omr.xml;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.System.Xml.NameTable;

public final class NodeInfo {

    private String localName;
    private String namespaceUri;
    private String prefix;
    private String text;
    private NodeItem[] parents;
    private NodeItem[] siblings;
    private NodeItem[] similar;
    private NameTable names;
    private int lineNum;
    private int linePos;
    /**
     * Cached full hash, where 0 means it has not been computed yet.
     */
    private int hashValue;
    private int hashBase;                  // Hash code based on local name

    /**
     * Next entry in a chain of NodeInfo objects; init clears it.
     */
    private NodeInfo next;
    private NodeGroup children;

    /**
     * This constructor leaves localName null, so toString needs init to run first.
     */
    public NodeInfo(NodeGroup children) {
        this.children = children;
    }

    public NodeInfo(String localName, String namespaceURI, String prefix, String text,
                    NodeItem[] parents, NodeItem[] siblings, NodeItem[] similar,
                    NameTable atomizedTable, int lineNumber, int linePosition) {
        init(localName, namespaceURI, prefix, text, parents, siblings, similar, atomizedTable, lineNumber, linePosition);
    }

    public final void init(String localName, String namespaceURI, String prefix, String text,
                    NodeItem[] parents, NodeItem[] siblings, NodeItem[] similar,
                    NameTable atomizedTable, int lineNumber, int linePosition) {

        this.localName = localName;
        this.namespaceUri = namespaceURI;
        this.prefix = prefix;
        this.text = text;

        this.parents = parents;
        this.siblings = siblings;
        this.similar = similar;
        this.names = atomizedTable;

        this.lineNum = lineNumber;
        this.linePos = linePosition;

        // Resetting next, children and the hash cache lets an existing instance be reused for a
        // new node.
        this.next = null;
        this.children = null;

        hashValue = 0;
        hashBase = 0;

        // Each char shifts the sum left by 7, XORs the char in and adds the result; e.g. "a" gives
        // 97 and "ab" gives 97 + (12416 ^ 98) = 12611. localName must not be null here.
        for (int i = 0; i < this.localName.length(); i++) {
            hashBase += (hashBase << 7) ^ this.localName.charAt(i);
        }
    }

    public final NodeGroup getChildren() {
        return children;
    }

    public final String getLocalName() {
        return localName;
    }

    public final String getNamespaceUri() {
        return namespaceUri;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final String getText() {
        return text;
    }

    public final NodeItem[] getSiblings() {
        return siblings;
    }

    public final NodeItem[] getSimilar() {
        return similar;
    }

    public final NodeItem[] getParents() {
        return parents;
    }

    public final NameTable getNames() {
        return names;
    }

    public final int getLineNum() {
        return lineNum;
    }

    public final int getLinePos() {
        return linePos;
    }

    public final int getHashBase() {
        return hashBase;
    }

    public final NodeInfo getNext() {
        return next;
    }

    public final void setNext(NodeInfo next) {
        this.next = next;
    }

    @Override
    public int hashCode() {
        // The cache is filled on the first call, and init resets it.
        if (hashValue == 0) {
            int hash = hashBase;
            if (siblings != null) {
                // Only the first item of each non-null array is mixed in, so a non-null array must
                // not be empty.
                hash += (hash << 7) ^ siblings[0].getHash().value();
            }

            if (parents != null) {
                hash += (hash << 7) ^ parents[0].getHash().value();
            }

            if (similar != null) {
                hash += (hash << 7) ^ similar[0].getHash().value();
            }

            // A computed 0 is stored as 1 so that it cannot be mistaken for an empty cache.
            hashValue = (hash == 0) ? 1 : hash;
        }

        return hashValue;
    }

    @Override
    public boolean equals(Object other) {
        NodeInfo that = TypeUtil.castAs(other, NodeInfo.class);

        // Strings and arrays are compared by reference, so equal text held in distinct instances
        // does not match; the hash test rejects most mismatches first.
        if (this.hashCode() == that.hashCode() &&
                this.localName  == that.localName &&
                this.siblings   == that.siblings &&
                this.namespaceUri     == that.namespaceUri &&
                this.parents    == that.parents &&
                this.similar    == that.similar &&
                this.prefix     == that.prefix &&
                this.text       == that.text &&
                this.lineNum    == that.lineNum &&
                this.linePos    == that.linePos)
            return true;
        return false;
    }

    @Override
    public String toString() {
        msStringBuilder result = new msStringBuilder();
        result.append("hash=");
        result.append(this.hashCode());
        result.append(", ");
        // The name part is written only for a non-empty local name, as {namespace}prefix:local,
        // and prefix must be non-null there.
        if (this.localName.length() != 0) {
            result.append('{');
            result.append(this.namespaceUri);
            result.append('}');
            if (this.prefix.length() != 0) {
                result.append(this.prefix);
                result.append(':');
            }
            result.append(this.localName);
            result.append(", ");
        }
        // Each linked array is shown only by the hash of its first item.
        if (this.parents != null) {
            result.append("parent=");
            result.append(this.parents[0].getHash().value());
            result.append(", ");
        }
        if (this.siblings != null) {
            result.append("sibling=");
            result.append(this.siblings[0].getHash().value());
            result.append(", ");
        }
        if (this.similar != null) {
            result.append("similar=");
            result.append(this.similar[0].getHash().value());
            result.append(", ");
        }
        result.append("lineNum=");
        result.append(this.lineNum);
        result.append(", ");
        result.append("linePos=");
        result.append(this.linePos);
        return result.toString();
    }
}
