/*
 * Holds one output record in mutable form, so a single instance can be refilled for each node
 * written. initialize sets the name and clears the value and the ID mark. It leaves the node type,
 * depth, empty-tag flag and the two source nodes as they were, so the caller must set those
 * itself. copyFrom overwrites every field. The value is a StringBuilder that appendValue grows,
 * which lets text arrive in pieces.
 */
package com.aspose.omr.xslt2;

/**
 * One output record: an element, attribute, text, end tag, processing instruction (type 7) or
 * comment (type 8), in XmlNodeType codes, with the depth it stands at. Records are reused:
 * initialize and copyFrom overwrite all the data.
 */
public class Record {
    /**
     * The template and action nodes that produced the record; initialize keeps them, while
     * copyFrom overwrites them.
     */
    public TemplateNode templateNode;
    public ActionNode actionNode;
    /**
     * Cleared by initialize, so it must be set again after each refill.
     */
    public boolean isId;
    private int nodeType;
    private String prefix;
    private String localName;
    private String namespaceUri;
    /**
     * A reused buffer; because the field is final, the same builder lives as long as the record.
     */
    private final StringBuilder value = new StringBuilder();
    private int depth;
    private boolean emptyTag;

    public final void initialize(String prefix, String localName, String namespaceUri) {
        this.prefix = prefix;
        this.localName = localName;
        this.namespaceUri = namespaceUri;
        this.value.setLength(0);
        this.isId = false;
    }

    public final void copyFrom(Record other) {
        // initialize empties the buffer first, so the append below leaves exactly other's text
        // instead of adding it to the old value.
        initialize(other.prefix, other.localName, other.namespaceUri);
        value.append(other.value);
        nodeType = other.nodeType;
        depth = other.depth;
        emptyTag = other.emptyTag;
        templateNode = other.templateNode;
        actionNode = other.actionNode;
        isId = other.isId;
    }

    public final int getNodeType() {
        return nodeType;
    }

    public final void setNodeType(int value) {
        nodeType = value;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final void setPrefix(String value) {
        prefix = value;
    }

    public final String getLocalName() {
        return localName;
    }

    public final void setLocalName(String value) {
        localName = value;
    }

    public final String getNamespaceUri() {
        return namespaceUri;
    }

    public final void setNamespaceUri(String value) {
        namespaceUri = value;
    }

    public final String getValue() {
        return value.toString();
    }

    public final void setValue(String text) {
        value.setLength(0);
        value.append(text);
    }

    /**
     * Appends text. The record keeps no escaping marks, so disableOutputEscaping is not kept.
     */
    public final void appendValue(String text, boolean disableOutputEscaping) {
        // Null text is ignored and leaves the value as it was.
        if (text != null)
            value.append(text);
    }

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    public final boolean isEmptyTag() {
        return emptyTag;
    }

    public final void setEmptyTag(boolean value) {
        emptyTag = value;
    }
}
