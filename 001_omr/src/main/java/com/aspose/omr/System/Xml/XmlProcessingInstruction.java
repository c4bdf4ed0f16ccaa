/*
 * Models a processing instruction as a leaf node. Its target serves as both names, and its data is
 * both the value and the inner text. All three setters route through setData.
 */
package com.aspose.omr.System.Xml;

/**
 * A processing instruction: a target and its data.
 */
public class XmlProcessingInstruction extends XmlLinkedNode
{
    private final String target;
    private String data;

    XmlProcessingInstruction(String target, String data, XmlDocument doc)
    {
        super(doc);
        this.target = target;
        // Null data is stored as empty text, here and in setData, so getData never returns null.
        this.data = data == null ? "" : data;
    }

    public String getTarget()
    {
        return target;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String value)
    {
        data = value == null ? "" : value;
    }

    @Override
    public String getName()
    {
        return target;
    }

    @Override
    public String getLocalName()
    {
        return target;
    }

    @Override
    public int getNodeType()
    {
        return XmlNodeType.PROCESSING_INSTRUCTION;
    }

    @Override
    public String getValue()
    {
        return data;
    }

    @Override
    public void setValue(String value)
    {
        setData(value);
    }

    @Override
    public String getInnerText()
    {
        return data;
    }

    @Override
    public void setInnerText(String value)
    {
        setData(value);
    }

    @Override
    public XmlNode cloneNode(boolean deep)
    {
        // deep makes no difference because the node has no children; the copy keeps the same owner
        // document.
        return new XmlProcessingInstruction(target, data, ownerDocument);
    }

    @Override
    public void writeTo(XmlWriter w)
    {
        w.writeProcessingInstruction(target, data);
    }

    @Override
    public void writeContentTo(XmlWriter w)
    {
    }
}
