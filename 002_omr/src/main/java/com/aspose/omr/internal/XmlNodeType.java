/*
 * Numbers the node kinds as int constants from 0 to 17. Once the class is loaded, it registers a
 * printable name for each kind with EnumUtils.
 */
package com.aspose.omr.internal;

/**
 * The kinds of XML nodes, as the readers and nodes of this layer number them. The names are
 * registered with EnumUtils so that a kind can be printed.
 */
public final class XmlNodeType {
    public static final int NONE = 0;
    public static final int ELEMENT = 1;
    public static final int ATTRIBUTE = 2;
    public static final int TEXT = 3;
    public static final int CDATA = 4;
    public static final int ENTITY_REFERENCE = 5;
    public static final int ENTITY = 6;
    public static final int PROCESSING_INSTRUCTION = 7;
    public static final int COMMENT = 8;
    public static final int DOCUMENT = 9;
    public static final int DOCUMENT_TYPE = 10;
    public static final int DOCUMENT_FRAGMENT = 11;
    public static final int NOTATION = 12;
    public static final int WHITESPACE = 13;
    public static final int SIGNIFICANT_WHITESPACE = 14;
    public static final int END_ELEMENT = 15;
    public static final int END_ENTITY = 16;
    public static final int XML_DECLARATION = 17;

    private XmlNodeType() {
    }

    static {
        // Names are registered by array position, so the array order must match the constant
        // values: index 8 holds "Comment" for COMMENT = 8. Adding a kind means adding its name at
        // the same index as its value.
        EnumUtils.register(new EnumUtils.ValueInfo(XmlNodeType.class, Integer.class) {
            {
                String[] names = { "None", "Element", "Attribute", "Text", "CDATA", "EntityReference", "Entity",
                        "ProcessingInstruction", "Comment", "Document", "DocumentType", "DocumentFragment", "Notation",
                        "Whitespace", "SignificantWhitespace", "EndElement", "EndEntity", "XmlDeclaration" };
                for (int i = 0; i < names.length; i++) {
                    addName(names[i], i);
                }
            }
        });
    }
}
