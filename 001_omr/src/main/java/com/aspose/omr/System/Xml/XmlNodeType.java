package com.aspose.omr.System.Xml;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the type of node.
 */
public final class XmlNodeType extends EnumBase {
    /**
     * This is returned by the {@link XmlNodeReader} if the {@link XmlNodeReader#read} method has not been called.
     */
    public static final int NONE = 0;
    /**
     * An element (for example, {@code &lt;item&gt; }).
     */
    public static final int ELEMENT = 1;
    /**
     * An attribute (for example, id='123').
     */
    public static final int ATTRIBUTE = 2;
    /**
     * The text content of a node.
     */
    public static final int TEXT = 3;
    /**
     * A CDATA section (for example, {@code &lt;! [CDATA [my escaped text]]&gt;}).
     */
    public static final int CDATA = 4;
    /**
     * A reference to an entity (for example, {@code &amp;num;}).
     */
    public static final int ENTITY_REFERENCE = 5;
    /**
     * An entity declaration (for example, {@code &lt;! ENTITY...&gt;}).
     */
    public static final int ENTITY = 6;
    /**
     * A processing instruction (for example, {@code &lt;? pi test ?&gt;}).
     */
    public static final int PROCESSING_INSTRUCTION = 7;
    /**
     * A comment (for example, {@code &lt;! -my comment --&gt;)}.
     */
    public static final int COMMENT = 8;
    /**
     * A document object that, as the root of the document tree, provides access to the entire XML document.
     */
    public static final int DOCUMENT = 9;
    /**
     * The document type declaration, indicated by the following tag (for example, {@code &lt;! DOCTYPE...&gt;}).
     */
    public static final int DOCUMENT_TYPE = 10;
    /**
     * A document fragment.
     */
    public static final int DOCUMENT_FRAGMENT = 11;
    /**
     * A notation in the document type declaration (for example, {@code &lt;! NOTATION...&gt;}).
     */
    public static final int NOTATION = 12;
    /**
     * White space between markup.
     */
    public static final int WHITESPACE = 13;
    /**
     * White space between markup in a mixed content model or white space within the {@code xml:space= 'preserve'} scope.
     */
    public static final int SIGNIFICANT_WHITESPACE = 14;
    /**
     * An end element tag (for example, &lt; /item&gt;).
     */
    public static final int END_ELEMENT = 15;
    /**
     * Returned when the {@link XmlNodeReader} gets to the end of the entity replacement as a result of a call to {@link XmlNodeReader#expandEntityReference}.
     */
    public static final int END_ENTITY = 16;
    /**
     * The XML declaration node.
     */
    public static final int XML_DECLARATION = 17;

    static {
        // Each name must be added with the same number as the constant of the same meaning. A new
        // constant needs a matching entry here. NONE is 0, which is the value XmlNodeReader's
        // constructor gives nodeType.
        EnumBase.register(new EnumBase.EnumBuilder(XmlNodeType.class, Integer.class) {
            {
                add("None", Long.valueOf(0));
                add("Element", Long.valueOf(1));
                add("Attribute", Long.valueOf(2));
                add("Text", Long.valueOf(3));
                add("CDATA", Long.valueOf(4));
                add("EntityReference", Long.valueOf(5));
                add("Entity", Long.valueOf(6));
                add("ProcessingInstruction", Long.valueOf(7));
                add("Comment", Long.valueOf(8));
                add("Document", Long.valueOf(9));
                add("DocumentType", Long.valueOf(10));
                add("DocumentFragment", Long.valueOf(11));
                add("Notation", Long.valueOf(12));
                add("Whitespace", Long.valueOf(13));
                add("SignificantWhitespace", Long.valueOf(14));
                add("EndElement", Long.valueOf(15));
                add("EndEntity", Long.valueOf(16));
                add("XmlDeclaration", Long.valueOf(17));
            }
        });
    }

    /**
     * Never instantiated; only the int constants are used.
     */
    private XmlNodeType() {
        super();
    }
}
