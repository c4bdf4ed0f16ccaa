package com.aspose.omr.internal;

import java.util.Iterator;

public class DocumentTypeNode extends ChildNode {


    private DocTypeData docType;
    NamedNodeMap entities;
    NamedNodeMap notations;

    /**
     * The document type is built by a DocBuilder with empty input, using the document's name table
     * and settings, and then turned into nodes.
     */
    protected DocumentTypeNode(String name, String publicId, String systemId, String internalSubset, XmlDocument document) {
        super(document);
        DocBuilder builder = new DocBuilder(getBaseUri(), new StringReader(""), document.getNameTable());
        builder.writeDocType(name, publicId, systemId, internalSubset);
        docType = builder.build();
        loadNodes();
    }

    DocumentTypeNode(DocTypeData docType, XmlDocument document) {
        super(document);
        this.docType = docType;
        loadNodes();
    }

    /**
     * Both maps are rebuilt from scratch, one node per entity and per notation, in the order
     * getItems() yields them. Both constructors call this.
     */
    private void loadNodes() {
        entities = new NamedNodeMap(this);
        notations = new NamedNodeMap(this);
        for (Iterator<DataItem> i = getDocType().getEntities().getItems().iterator(); i.hasNext(); ) {
            {
                DataItem item = i.next();
                EntityData entity = (EntityData) item;
                EntityNode entityNode = new EntityNode(entity.getName(), entity.getPublicId(), entity.getSystemId(), entity.getNotationName(), getDocument());
                entities.setNamedItem(entityNode);
            }
        }
        for (Iterator<DataItem> i = getDocType().getNotations().getItems().iterator(); i.hasNext(); ) {
            DataItem item = i.next();
            NotationData notation = (NotationData) item;
            NamespaceNode notationNode = new NamespaceNode(notation.getName(), StringUtils.EMPTY, notation.getSystemId(), notation.getPublicId(), getDocument());
            notations.setNamedItem(notationNode);
        }
    }

    DocTypeData getDocType() {
        return docType;
    }

    public NamedNodeMap getEntities() {
        return entities;
    }

    /**
     * Gets a string of entities and notations used in the definition of the document type.
     *
     * @return A string of entities and notations used in the definition of the document type.
     */
    public String getInternalSubset() {
        return docType.getInternalSubset();
    }

    /**
     * Gets a string which was used as a public identifier for an external subset of the document type.
     *
     * @return The public identifier for an external subset of the document type.
     */
    public String getPublicId() {
        return docType.getPublicId();
    }

    /**
     * A document type node is always read-only.
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * Gets a string which was used as a system identifier for an external subset of the document type.
     *
     * @return The system identifier for an external subset of the document type.
     */
    public String getSystemId() {
        return docType.getSystemId();
    }

    /**
     * Gets the name of the document type element.
     *
     * @return Name of the document type element.
     */
    @Override
    public String getLocalName() {
        return docType.getName();
    }

    @Override
    public String getName() {
        return docType.getName();
    }

    @Override
    public int getNodeType() {
        return XmlNodeType.DOCUMENT_TYPE;
    }

    @Override
    public XmlNode cloneNode(boolean deep) {
        // The deep flag is ignored. The clone shares the same DocTypeData, and its entity and
        // notation nodes are rebuilt by loadNodes.
        return new DocumentTypeNode(docType, getDocument());
    }

    @Override
    public void accept(NodeWriter nodeWriter) {
        // Written as a single doctype declaration; the entity and notation nodes are not visited.
        nodeWriter.writeDocType(getName(), getPublicId(), getSystemId(), getInternalSubset());
    }
}
