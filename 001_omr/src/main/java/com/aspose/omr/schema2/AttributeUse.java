/*
 * Lists the int constants for an attribute's use and registers their names with EnumBase.
 */
package com.aspose.omr.schema2;

/**
 * How an attribute may appear on its element; NONE means not set.
 */
public final class AttributeUse extends com.aspose.omr.System.EnumBase {

    /**
     * NONE is left out of the XML mapping, so it has no XML spelling.
     */
    @com.aspose.omr.schema.IgnoreMapping
    public static final int NONE = 0;

    /**
     * The XML spellings are lower case, while the names registered below are capitalised.
     */
    @com.aspose.omr.schema.EnumValue(name = "optional")
    public static final int OPTIONAL = 1;

    @com.aspose.omr.schema.EnumValue(name = "prohibited")
    public static final int PROHIBITED = 2;

    @com.aspose.omr.schema.EnumValue(name = "required")
    public static final int REQUIRED = 3;

    static {
        // The static block registers the four names against the int values when the class loads.
        com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.EnumBuilder(AttributeUse.class, Integer.class) {
            {
                add("None", AttributeUse.NONE);
                add("Optional", AttributeUse.OPTIONAL);
                add("Prohibited", AttributeUse.PROHIBITED);
                add("Required", AttributeUse.REQUIRED);
            }
        });
    }

    /**
     * The private constructor means the class is never instantiated; only its constants are used.
     */
    private AttributeUse() {
    }
}
