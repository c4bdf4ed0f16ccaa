/*
 * One node class serves text, CDATA, comments and both kinds of whitespace, told apart only by the
 * node type fixed at construction. The type picks the reported name and the writer call. The data
 * string, never null, is both the value and the inner text. Such a node has no children, so
 * writing its content outputs nothing.
 */
package com.aspose.omr.System.Xml;

/**
 * A text, CDATA, comment or whitespace node.
 */
public class XmlCharacterData extends XmlLinkedNode
{
    private final int nodeType;
    private String data;

    XmlCharacterData(int nodeType, String data, XmlDocument doc)
    {
        super(doc);
        this.nodeType = nodeType;
        this.data = data == null ? "" : data;
    }

    @Override
    public String getName()
    {
        // Any type not listed here, TEXT included, reports "#text".
        switch (nodeType)
        {
            case XmlNodeType.CDATA:
                return "#cdata-section";
            case XmlNodeType.COMMENT:
                return "#comment";
            case XmlNodeType.WHITESPACE:
                return "#whitespace";
            case XmlNodeType.SIGNIFICANT_WHITESPACE:
                return "#significant-whitespace";
            default:
                return "#text";
        }
    }

    @Override
    public String getLocalName()
    {
        return getName();
    }

    @Override
    public int getNodeType()
    {
        return nodeType;
    }

    @Override
    public String getValue()
    {
        return data;
    }

    @Override
    public void setValue(String value)
    {
        data = value == null ? "" : value;
    }

    public String getData()
    {
        return data;
    }

    @Override
    public String getInnerText()
    {
        return data;
    }

    @Override
    public void setInnerText(String value)
    {
        setValue(value);
    }

    @Override
    public XmlNode cloneNode(boolean deep)
    {
        // A copy always carries the type and data; deep makes no difference.
        return new XmlCharacterData(nodeType, data, ownerDocument);
    }

    @Override
    public void writeTo(XmlWriter w)
    {
        switch (nodeType)
        {
            case XmlNodeType.CDATA:
                w.writeCData(data);
                break;
            case XmlNodeType.COMMENT:
                w.writeComment(data);
                break;
            case XmlNodeType.WHITESPACE:
            // Both whitespace kinds go out through writeWhitespace, and any type not listed is
            // written as text by writeString.
            case XmlNodeType.SIGNIFICANT_WHITESPACE:
                w.writeWhitespace(data);
                break;
            default:
                w.writeString(data);
        }
    }

    @Override
    public void writeContentTo(XmlWriter w)
    {
    }
}
