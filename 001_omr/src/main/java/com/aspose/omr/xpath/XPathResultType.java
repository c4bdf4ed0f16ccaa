package com.aspose.omr.xpath;

import com.aspose.omr.System.EnumBase;

/**
 * Integer constants for the kind of result an XPath expression produces. Each one is registered
 * with EnumBase by name when the class loads.
 */
public final class XPathResultType extends EnumBase {
    /**
     * NUMBER is 0, so an int result-type field left at Java's default reads as NUMBER.
     */
    public static final int NUMBER = 0;
    public static final int STRING = 1;
    public static final int BOOLEAN = 2;
    public static final int NODE_SET = 3;
    public static final int NAVIGATOR = 1;
    public static final int ANY = 5;
    public static final int ERROR = 6;

    private XPathResultType() {
    }

    static {
        register(new EnumBuilder(XPathResultType.class, Integer.class) {
            {
                addConstant("Number", NUMBER);
                addConstant("String", STRING);
                addConstant("Boolean", BOOLEAN);
                addConstant("NodeSet", NODE_SET);
                addConstant("Navigator", NAVIGATOR);
                addConstant("Any", ANY);
                addConstant("Error", ERROR);
            }
        });
    }
}
