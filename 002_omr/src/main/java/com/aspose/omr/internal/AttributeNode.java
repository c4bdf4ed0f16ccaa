/*
 * Keeps the attribute's name as an interned QualifiedName from the document's name table, and its
 * value as a string that is never null. The owner element is set only by AttributeCollection,
 * which keeps it in step with membership. The specified flag starts true and markSpecified clears
 * it.
 */
package com.aspose.omr.internal;

/**
 * An attribute of an element: a name and a value, owned by at most one element.
 */
public class AttributeNode extends XmlNode {
    private final QualifiedName qualifiedName;
    private String value = StringUtils.EMPTY;
    private ElementNode ownerElement;
    private boolean specified = true;

    AttributeNode(String namespaceUri, String localName, String prefix, XmlDocument document) {
        super(document);
        // The local name is checked first, so an invalid name throws before anything is interned.
        XmlValidator.checkName(localName);
        StringInterner names = document.getNameTable();
        // A null namespace or prefix is stored as the empty string, so getNamespaceUri and
        // getPrefix never return null.
        qualifiedName = names.getOrAdd(names.intern(namespaceUri == null ? StringUtils.EMPTY : namespaceUri),
                names.intern(localName), names.intern(prefix == null ? StringUtils.EMPTY : prefix), true);
    }

    @Override
    public String getName() {
        // Built from the stored parts through the document's name table on each call.
        return qualifiedName.getQualifiedName(getDocument().getNameTable());
    }

    @Override
    public String getLocalName() {
        return qualifiedName.localName;
    }

    @Override
    public String getPrefix() {
        return qualifiedName.prefix;
    }

    @Override
    public String getNamespaceUri() {
        return qualifiedName.namespace;
    }

    @Override
    public int getNodeType() {
        return XmlNodeType.ATTRIBUTE;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        // Null becomes the empty string, which keeps getValue non-null.
        this.value = value == null ? StringUtils.EMPTY : value;
    }

    @Override
    public String getInnerText() {
        return value;
    }

    public ElementNode getOwnerElement() {
        return ownerElement;
    }

    void setOwnerElement(ElementNode element) {
        ownerElement = element;
    }

    public boolean getSpecified() {
        return specified;
    }

    /**
     * Marks the attribute as one taken from a declared default rather than written in the text.
     */
    void markSpecified() {
        specified = false;
    }

    @Override
    public XmlNode cloneNode(boolean deep) {
        // The copy goes through the constructor again, so it is checked and interned anew, shares
        // the document and has no owner element; the deep flag is not used.
        AttributeNode copy = new AttributeNode(qualifiedName.namespace, qualifiedName.localName, qualifiedName.prefix,
                getDocument());
        copy.value = value;
        copy.specified = specified;
        return copy;
    }

    @Override
    public void accept(NodeWriter writer) {
        writer.beginElement(qualifiedName.prefix, qualifiedName.localName, qualifiedName.namespace);
        writer.writeText(value);
        writer.writeEndAttributes();
    }
}
