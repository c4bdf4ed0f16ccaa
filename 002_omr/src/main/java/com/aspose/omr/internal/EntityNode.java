/*
 * Represents a declared entity and builds its children only when they are first asked for. It
 * keeps the entity name, interned in the document's name table, along with the public and system
 * identifiers, the notation name and the document's base URI as it was at construction. The first
 * call to getLastChildNode runs expandChildren once. That method re-parses the entity's
 * replacement text against the owning document's internal subset and imports the resulting nodes
 * as children. The node is read-only, throws on cloning and writes nothing.
 */
package com.aspose.omr.internal;

/**
 * Entity node whose replacement content is expanded on first demand.
 */
public class EntityNode extends XmlNode implements ParentNode {

    private String entityName;
    private String publicId;
    private String systemId;
    private String notationName;
    private String baseUri;

    EntityNode(String name, String publicId, String systemId, String notationName, XmlDocument document) {
        super(document);
        this.entityName = document.getNameTable().intern(name);
        this.publicId = publicId;
        this.systemId = systemId;
        this.notationName = notationName;
        this.baseUri = document.getBaseUri();
    }

    /**
     * Serves as the last-child pointer for ParentNode and stays null until expansion adds content.
     */
    private ChildNode replacement;

    public ChildNode getLastChildNode() {
        if (replacement != null)
            return replacement;
        // The flag is set before expanding, so the parse runs at most once, even when it yields no
        // children and replacement stays null.
        if (!this.expanded) {
            this.expanded = true;
            expandChildren();
        }
        return replacement;
    }

    public void setLastChildNode(ChildNode value) {
        replacement = value;
    }

    @Override
    public String getBaseUri() {
        return baseUri;
    }

    @Override
    public String getNamespaceUri() {
        return super.getNamespaceUri();
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public String getLocalName() {
        return this.entityName;
    }

    @Override
    public String getName() {
        return this.entityName;
    }

    @Override
    public int getNodeType() {
        return XmlNodeType.ENTITY;
    }

    public String getNotationName() {
        return notationName;
    }

    @Override
    public XmlNode cloneNode(boolean deep) {
        throw new InvalidStateError("This operation is not supported.");
    }

    @Override
    public void accept(NodeWriter nodeWriter) {

    }

    private boolean expanded;

    /**
     * reference expanding upon a first demand only
     */
    private void expandChildren() {
        if (replacement != null)
            return;
        DocumentTypeNode docType = getDocument().getDocType();
        // Expansion gives no children when the document has no document type, or when the entity
        // is not declared in it.
        if (docType == null)
            return;
        EntityData entity = docType.getDocType().getEntities().getEntity(this.entityName);
        if (entity == null)
            return;
        // The replacement text is parsed as the content of an element under the document's own
        // declarations, and its nodes are imported into this document.
        XmlDocument content = new XmlDocument();
        // For example, a subset of "<!ENTITY e 'hi'>" and an expression of "a<b/>" give "<!DOCTYPE
        // x [<!ENTITY e 'hi'>]><x>a<b/></x>", whose element x then holds a text node and a b
        // element; a null subset leaves the brackets empty.
        String text = "<!DOCTYPE x [" + (docType.getInternalSubset() != null ? docType.getInternalSubset() : StringUtils.EMPTY)
                + "]><x>" + entity.getExpression() + "</x>";
        content.load(CodecFactory.wrap(new java.io.ByteArrayInputStream(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        // importNode brings each node from the temporary document into this node's document before
        // it is added as a child.
        for (XmlNode d = content.getDocumentElement().getFirstChild(); d != null; d = d.getNextSibling())
            this.addChild(getDocument().importNode(d), false);
    }
}
