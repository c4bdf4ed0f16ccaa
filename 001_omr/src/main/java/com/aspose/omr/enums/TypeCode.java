package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Type codes, valued by the character code of their letter.
 */
public final class TypeCode extends EnumBase {
    /** The T type. */
    public static final int TYPE_T = 84;
    /** The M type. */
    public static final int TYPE_M = 77;
    /** Unknown type. */
    public static final int TYPE_UNKNOWN = 0;

    static {
        // Pairs each name with its value; 84 and 77 are the character codes of 'T' and 'M'.
        EnumBase.register(new EnumBuilder(TypeCode.class, Integer.class) {{
            add("T", TYPE_T);
            add("M", TYPE_M);
            add("Unknown", TYPE_UNKNOWN);
        }});
    }

    private TypeCode() {
    }

}
