/*
 * Represents one attribute of an element: a qualified name split into prefix, local name and
 * namespace, plus a string value that is never null. XmlAttributeCollection sets and clears the
 * package field ownerElement, while getParentNode stays null, so an attribute never sits among an
 * element's children. Its inner text is its value, and writing it emits a single attribute through
 * the writer.
 */
package com.aspose.omr.System.Xml;

/**
 * An attribute of an element.
 */
public class XmlAttribute extends XmlNode
{
    private final String prefix;
    private final String localName;
    private final String namespaceURI;
    private String value = "";
    XmlElement ownerElement;

    XmlAttribute(String prefix, String localName, String namespaceURI, XmlDocument doc)
    {
        super(doc);
        // Null prefix and namespace become empty strings, so getName and the equals comparisons in
        // XmlAttributeCollection never meet null.
        this.prefix = prefix == null ? "" : prefix;
        this.localName = localName;
        this.namespaceURI = namespaceURI == null ? "" : namespaceURI;
    }

    @Override
    public String getName()
    {
        // With no prefix the result is the local name alone; prefix "xml" with "lang" gives
        // "xml:lang".
        return prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    @Override
    public String getLocalName()
    {
        return localName;
    }

    @Override
    public String getPrefix()
    {
        return prefix;
    }

    @Override
    public String getNamespaceURI()
    {
        return namespaceURI;
    }

    @Override
    public int getNodeType()
    {
        return XmlNodeType.ATTRIBUTE;
    }

    @Override
    public String getValue()
    {
        return value;
    }

    @Override
    public void setValue(String value)
    {
        this.value = value == null ? "" : value;
    }

    @Override
    public String getInnerText()
    {
        return value;
    }

    @Override
    public void setInnerText(String value)
    {
        setValue(value);
    }

    /**
     * The element that has this attribute, or null.
     */
    public XmlElement getOwnerElement()
    {
        return ownerElement;
    }

    @Override
    public XmlNode getParentNode()
    {
        return null;
    }

    @Override
    public XmlNode cloneNode(boolean deep)
    {
        // The copy has the same name and value but no owner element; deep makes no difference,
        // since an attribute holds no children.
        XmlAttribute copy = new XmlAttribute(prefix, localName, namespaceURI, ownerDocument);
        copy.value = value;
        return copy;
    }

    @Override
    public void writeTo(XmlWriter w)
    {
        w.writeAttributeString(prefix, localName, namespaceURI, value);
    }

    @Override
    public void writeContentTo(XmlWriter w)
    {
        w.writeString(value);
    }
}
