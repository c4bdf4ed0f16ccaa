/*
 * Integer constants for node kinds, with a name registered for each through EnumBuilder; the class
 * cannot be instantiated.
 */
package com.aspose.omr.xml;

import com.aspose.omr.System.EnumBase;

public final class NodeType extends EnumBase {
    public static final int NONE               = 0;
    public static final int TEXT               = 4;
    public static final int SIGNIFICANT_WHITESPACE = 5;
    public static final int WHITESPACE         = 6;

    static {
        // The registered values must stay in step with the int constants above.
        register(new EnumBuilder(NodeType.class, Integer.class) {{
            addConstant("None", 0L);
            addConstant("Text", 4L);
            addConstant("SignificantWhitespace", 5L);
            addConstant("Whitespace", 6L);
        }});
    }

    private NodeType() {}
}
