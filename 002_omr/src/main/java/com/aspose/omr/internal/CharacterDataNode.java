/*
 * Holds a node's text as a string that is never null, and lets the generic value accessors read
 * and write that same string. It reports itself under the fixed name "#text". When written out, it
 * passes its text to the node writer's text call. Cloning asks the owning document for a new text
 * node that carries the same data.
 */
package com.aspose.omr.internal;

/**
 * Character data of a document; as it is, a text node ("#text", node type 3).
 */
public class CharacterDataNode extends ChildNode {
    private String data;

    protected CharacterDataNode(String data, XmlDocument document) {
        super(document);
        // A null argument is stored as the empty string, so getData and getValue never return
        // null.
        this.data = data == null ? StringUtils.EMPTY : data;
    }

    public String getData() {
        return data;
    }

    public void setData(String value) {
        data = value == null ? StringUtils.EMPTY : value;
    }

    @Override
    public String getValue() {
        return data;
    }

    @Override
    public void setValue(String value) {
        // Going through setData keeps the rule that a null value becomes empty.
        setData(value);
    }

    @Override
    public String getName() {
        return "#text";
    }

    @Override
    public String getLocalName() {
        return "#text";
    }

    @Override
    public int getNodeType() {
        return XmlNodeType.TEXT;
    }

    @Override
    public XmlNode cloneNode(boolean deep) {
        // The copy is made by the owning document from the current data, so the deep flag makes no
        // difference.
        return getDocument().createTextNode(data);
    }

    @Override
    public void accept(NodeWriter writer) {
        // The writer gets the raw data; anything done to the text on output is left to the writer.
        writer.writeText(data);
    }
}
