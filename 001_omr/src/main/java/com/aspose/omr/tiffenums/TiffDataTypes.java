/*
 * Defines the twelve TIFF field type codes, 1 to 12, as int constants and registers each with a
 * name through EnumBuilder in the static initializer. The private constructor means the class is
 * used only through its constants and the registration.
 */
package com.aspose.omr.tiffenums;

import com.aspose.omr.System.EnumBase;

/**
 * The TIFF field types of an IFD entry.
 */
public final class TiffDataTypes extends EnumBase {
    /**
     * These are the type values of IFD entries, and each type fixes the size of one value: SHORT
     * is 2 bytes, LONG and each half of RATIONAL 4, DOUBLE 8. TiffDataTypeFactory is keyed by the
     * same numbers.
     */
    public static final int BYTE = 1;
    public static final int ASCII = 2;
    public static final int SHORT = 3;
    public static final int LONG = 4;
    public static final int RATIONAL = 5;
    public static final int SBYTE = 6;
    public static final int UNDEFINED = 7;
    public static final int SSHORT = 8;
    public static final int SLONG = 9;
    public static final int SRATIONAL = 10;
    public static final int FLOAT = 11;
    public static final int DOUBLE = 12;

    static {
        register(new EnumBuilder(TiffDataTypes.class, Integer.class) {
            {
                addValue("Byte", (long) (BYTE));
                addValue("Ascii", (long) (ASCII));
                addValue("Short", (long) (SHORT));
                addValue("Long", (long) (LONG));
                addValue("Rational", (long) (RATIONAL));
                addValue("SByte", (long) (SBYTE));
                addValue("Undefined", (long) (UNDEFINED));
                addValue("SShort", (long) (SSHORT));
                addValue("SLong", (long) (SLONG));
                addValue("SRational", (long) (SRATIONAL));
                addValue("Float", (long) (FLOAT));
                addValue("Double", (long) (DOUBLE));
            }
        });
    }

    private TiffDataTypes() {
    }
}
