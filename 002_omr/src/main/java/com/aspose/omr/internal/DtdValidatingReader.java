/*
 * Wraps another XmlReader and forwards every navigation call and value query to it, so moving this
 * reader moves the source and both always show the same node. The optional interfaces
 * ParserContextProvider and LineInfo pass through only when the source implements them, with
 * neutral answers otherwise.
 */
package com.aspose.omr.internal;

/**
 * The reader over the source that a ValidatingReader reads through. The source parser already
 * expands entities and applies the DTD's attribute defaults; this reader hands its nodes on and
 * keeps the entity handling and resolver set by the owner.
 */
class DtdValidatingReader extends XmlReader implements ParserContextProvider, LineInfo {
    /**
     * Protected so a subclass can reach the wrapped reader directly.
     */
    protected final XmlReader source;

    private final ValidatingReader owner;

    private UriResolver resolver;

    private int state;

    /**
     * source must not be null, because every forwarded call dereferences it.
     */
    DtdValidatingReader(XmlReader source, ValidatingReader owner) {
        this.source = source;
        this.owner = owner;
    }

    public void setResolver(UriResolver value) {
        this.resolver = value;
    }

    public void setState(int value) {
        this.state = value;
    }

    @Override
    public ElementContext getParserContext() {
        // A source without a parser context yields null, so callers must handle null.
        ParserContextProvider provider = source instanceof ParserContextProvider ? (ParserContextProvider)source : null;
        return provider != null ? provider.getParserContext() : null;
    }

    @Override
    public int getLineNumber() {
        // Without LineInfo on the source, line and position read 0 and hasLineInfo is false,
        // meaning no position is known.
        return source instanceof LineInfo ? ((LineInfo)source).getLineNumber() : 0;
    }

    @Override
    public int getLinePosition() {
        return source instanceof LineInfo ? ((LineInfo)source).getLinePosition() : 0;
    }

    @Override
    public boolean hasLineInfo() {
        return source instanceof LineInfo && ((LineInfo)source).hasLineInfo();
    }

    @Override
    public boolean isEmptyElement() {
        return source.isEmptyElement();
    }

    @Override
    public boolean canResolveEntity() {
        return source.canResolveEntity();
    }

    @Override
    public int getXmlSpace() {
        return source.getXmlSpace();
    }

    @Override
    public int getDepth() {
        return source.getDepth();
    }

    @Override
    public boolean isEof() {
        return source.isEof();
    }

    @Override
    public boolean isComplete() {
        return source.isComplete();
    }

    @Override
    public boolean isReadOnly() {
        return source.isReadOnly();
    }

    @Override
    public String getLocalName() {
        return source.getLocalName();
    }

    @Override
    public String getQualifiedName() {
        return source.getQualifiedName();
    }

    @Override
    public String getNamespaceUri() {
        return source.getNamespaceUri();
    }

    @Override
    public StringInterner getNameTable() {
        return source.getNameTable();
    }

    @Override
    public int getNodeType() {
        return source.getNodeType();
    }

    @Override
    public String getPrefix() {
        return source.getPrefix();
    }

    @Override
    public int getState() {
        return source.getState();
    }

    @Override
    public NodeInfo getNodeInfo() {
        return source.getNodeInfo();
    }

    @Override
    public String getTextContent() {
        return source.getTextContent();
    }

    @Override
    public void close() {
        // Closing this reader closes the source as well.
        source.close();
    }

    @Override
    public String getBaseUri() {
        return source.getBaseUri();
    }

    @Override
    public String getAttribute(String qualifiedName) {
        return source.getAttribute(qualifiedName);
    }

    @Override
    public String getAttribute(String localName, String namespaceUri) {
        return source.getAttribute(localName, namespaceUri);
    }

    @Override
    public String lookupNamespaceUri(String prefix) {
        return source.lookupNamespaceUri(prefix);
    }

    @Override
    public boolean moveToAttributeByName(String qualifiedName) {
        // Attribute moves change the source's position, so every forwarded getter then reports
        // what the source reports for that attribute.
        return source.moveToAttributeByName(qualifiedName);
    }

    @Override
    public void moveToAttribute(int index) {
        source.moveToAttribute(index);
    }

    @Override
    public int getAttributeCount() {
        return source.getAttributeCount();
    }

    @Override
    public boolean moveToAttributeByName(String localName, String namespaceUri) {
        return source.moveToAttributeByName(localName, namespaceUri);
    }

    @Override
    public boolean moveToElement() {
        return source.moveToElement();
    }

    @Override
    public boolean moveToFirstAttribute() {
        return source.moveToFirstAttribute();
    }

    @Override
    public boolean moveToNextAttribute() {
        return source.moveToNextAttribute();
    }

    @Override
    public boolean read() {
        // Returns false at the end exactly when the source does; no node is dropped or added here.
        return source.read();
    }

    @Override
    public boolean readAttributeValue() {
        return source.readAttributeValue();
    }

    @Override
    public void resolveEntity() {
        // Entity resolution is left entirely to the source; canResolveEntity says whether it can
        // resolve.
        source.resolveEntity();
    }
}
