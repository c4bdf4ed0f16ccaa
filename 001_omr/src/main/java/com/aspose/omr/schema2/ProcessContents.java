/*
 * Integer constants for wildcard processContents values, registered with EnumBase under display
 * names when the class loads.
 */
package com.aspose.omr.schema2;

public final class ProcessContents extends com.aspose.omr.System.EnumBase {
    /**
     * Excluded from mapping, so it has no XML name; Wildcard reads it as unset and treats it as
     * STRICT.
     */
    @com.aspose.omr.schema.IgnoreMapping
    public static final int NONE = 0;

    @com.aspose.omr.schema.EnumValue(name = "skip")
    public static final int SKIP = 1;

    @com.aspose.omr.schema.EnumValue(name = "lax")
    public static final int LAX = 2;

    @com.aspose.omr.schema.EnumValue(name = "strict")
    public static final int STRICT = 3;

    static {
        // Registers each constant with its display name so EnumBase can convert between names and
        // integer values.
        com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.EnumBuilder(ProcessContents.class, Integer.class) {
            {
                add("None", ProcessContents.NONE);
                add("Skip", ProcessContents.SKIP);
                add("Lax", ProcessContents.LAX);
                add("Strict", ProcessContents.STRICT);
            }
        });
    }

    /**
     * Private so the class serves only as a holder for constants.
     */
    private ProcessContents() {
    }

}
