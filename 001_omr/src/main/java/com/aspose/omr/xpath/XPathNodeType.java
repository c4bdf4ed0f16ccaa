/*
 * Integer constants for XPath node kinds, Root 0 through All 9, registered with EnumBase under
 * matching names when the class loads.
 */
package com.aspose.omr.xpath;

import com.aspose.omr.System.EnumBase;

public final class XPathNodeType extends EnumBase {
    public static final int ROOT = 0;
    public static final int ELEMENT = 1;
    public static final int ATTRIBUTE = 2;
    public static final int NAMESPACE = 3;
    /**
     * TEXT, SIGNIFICANT_WHITESPACE and WHITESPACE are distinct values, so a check that compares
     * only against TEXT does not match either whitespace kind.
     */
    public static final int TEXT = 4;
    public static final int SIGNIFICANT_WHITESPACE = 5;
    public static final int WHITESPACE = 6;
    public static final int PROCESSING_INSTRUCTION = 7;
    public static final int COMMENT = 8;
    /**
     * ALL is the value that XPathSingletonNavigator reports from getNodeType.
     */
    public static final int ALL = 9;

    private XPathNodeType() {
    }

    static {
        register(new EnumBuilder(XPathNodeType.class, Integer.class) {
            {
                addConstant("Root", ROOT);
                addConstant("Element", ELEMENT);
                addConstant("Attribute", ATTRIBUTE);
                addConstant("Namespace", NAMESPACE);
                addConstant("Text", TEXT);
                addConstant("SignificantWhitespace", SIGNIFICANT_WHITESPACE);
                addConstant("Whitespace", WHITESPACE);
                addConstant("ProcessingInstruction", PROCESSING_INSTRUCTION);
                addConstant("Comment", COMMENT);
                addConstant("All", ALL);
            }
        });
    }
}
