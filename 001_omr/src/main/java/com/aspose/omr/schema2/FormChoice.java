/*
 * Defines the form values for local element and attribute declarations as int constants and
 * registers them with EnumBase as a plain enumeration; no instances are ever made.
 */
package com.aspose.omr.schema2;

/**
 * Whether local elements and attributes are written with their namespace; NONE means not set.
 */
public final class FormChoice extends com.aspose.omr.System.EnumBase {

    @com.aspose.omr.schema.IgnoreMapping
    public static final int NONE = 0;

    @com.aspose.omr.schema.EnumValue(name = "qualified")
    public static final int QUALIFIED = 1;

    @com.aspose.omr.schema.EnumValue(name = "unqualified")
    public static final int UNQUALIFIED = 2;

    static {
        // Uses EnumBuilder rather than FlagsBuilder because these values are exclusive choices,
        // not bits to combine.
        com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.EnumBuilder(FormChoice.class, Integer.class) {
            {
                add("None", FormChoice.NONE);
                add("Qualified", FormChoice.QUALIFIED);
                add("Unqualified", FormChoice.UNQUALIFIED);
            }
        });
    }

    private FormChoice() {
    }
}
