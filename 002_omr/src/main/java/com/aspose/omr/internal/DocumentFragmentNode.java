/*
 * Holds a detached list of child nodes that has no parent of its own and tracks only its last
 * child. It clones either empty or child by child. When written, it passes each child to the
 * writer in list order and produces no markup for itself.
 */
package com.aspose.omr.internal;

public class DocumentFragmentNode extends XmlNode implements ParentNode {


    private ChildNode lastChild;

    protected DocumentFragmentNode(XmlDocument document) {
        super(document);
    }

    @Override
    public ChildNode getLastChildNode() {
        return lastChild;
    }

    @Override
    public void setLastChildNode(ChildNode value) {
        lastChild = value;
    }

    @Override
    public String getLocalName() {
        return "#document-fragment";
    }

    @Override
    public String getName() {
        return "#document-fragment";
    }

    @Override
    public int getNodeType() {
        return XmlNodeType.DOCUMENT_FRAGMENT;
    }

    @Override
    public XmlDocument getDocument() {
        return super.getDocument();
    }

    @Override
    public XmlNode getParentNode() {
        // The parent is reported as null, so a fragment never appears attached under another node.
        return null;
    }

    int getXPathNodeType() {
        // NodeNavigator treats type 0 like an element, both when deciding whether a position has
        // children and when reading its namespace URI.
        return 0;
    }

    @Override
    public XmlNode cloneNode(boolean deep) {
        if (deep) {
            DocumentFragmentNode clone = new DocumentFragmentNode(getDocument());
            XmlNode c = getFirstChild();
            while (c != null) {
                if (!c.isCloneable())
                    return c;
                clone.appendChild(c.cloneNode(true));
                c = c.getNextSibling();
            }
            return clone;
        } else {
            return new DocumentFragmentNode(getDocument());
        }
    }

    @Override
    public void accept(NodeWriter nodeWriter) {
        // Only the children are visited; the fragment itself adds nothing to the output.
        for (int i = 0; i < getChildList().count(); i++)
            getChildList().item(i).accept(nodeWriter);
    }


}
