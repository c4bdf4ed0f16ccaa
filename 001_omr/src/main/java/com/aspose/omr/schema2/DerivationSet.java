/*
 * Defines the XML Schema derivation methods as single-bit int flags that combine with bitwise OR.
 * A static initializer registers them with EnumBase so their names and values can be looked up,
 * and the class itself cannot be instantiated.
 */
package com.aspose.omr.schema2;

/**
 * Derivation methods as bit flags, combined in block and final sets; NONE (256) means not set.
 */
public final class DerivationSet extends com.aspose.omr.System.EnumBase {

    @com.aspose.omr.schema.IgnoreMapping
    public static final int EMPTY = 0;

    @com.aspose.omr.schema.EnumValue(name = "substitution")
    public static final int SUBSTITUTION = 1;

    @com.aspose.omr.schema.EnumValue(name = "extension")
    public static final int EXTENSION = 2;

    @com.aspose.omr.schema.EnumValue(name = "restriction")
    public static final int RESTRICTION = 4;

    @com.aspose.omr.schema.EnumValue(name = "list")
    public static final int LIST = 8;

    @com.aspose.omr.schema.EnumValue(name = "union")
    public static final int UNION = 16;

    /**
     * 255 sets every bit of the low byte, so it includes all five flags above; for example
     * EXTENSION | RESTRICTION is 6, and 6 & ALL is still 6.
     */
    @com.aspose.omr.schema.EnumValue(name = "#all")
    public static final int ALL = 255;

    /**
     * 256 lies above all of ALL's bits, so no combination of the named flags can equal it.
     */
    @com.aspose.omr.schema.IgnoreMapping
    public static final int NONE = 256;

    static {
        com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.FlagsBuilder(DerivationSet.class, Integer.class) {
            {
                add("Empty", (long) DerivationSet.EMPTY);
                add("Substitution", (long) DerivationSet.SUBSTITUTION);
                add("Extension", (long) DerivationSet.EXTENSION);
                add("Restriction", (long) DerivationSet.RESTRICTION);
                add("List", (long) DerivationSet.LIST);
                add("Union", (long) DerivationSet.UNION);
                add("All", (long) DerivationSet.ALL);
                add("None", (long) DerivationSet.NONE);
            }
        });
    }

    private DerivationSet() {
    }
}
