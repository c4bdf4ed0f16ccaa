/*
 * Names the three PackBits block modes as int constants 0, 1 and 2, and registers them with
 * EnumBase under matching names and values.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.EnumBase;

/// <summary>
/// The PackBits block mode.
/// </summary>
final class BlockKind extends EnumBase {
    public static final int UNKNOWN = 0;

    public static final int LITERAL = 1;

    public static final int REPLICATE = 2;

    private BlockKind() {
    }

    static {
        register(new EnumBuilder(BlockKind.class, Integer.class) {{
            addConstant("Unknown", 0L);
            addConstant("Literal", 1L);
            addConstant("Replicate", 2L);
        }});
    }
}
