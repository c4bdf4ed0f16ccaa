package com.aspose.omr.barcode4;

/**
 * 
 * Defines the possible data encoding modes.
 * 
 */
public enum DataMode {
    /**
     * 
     * Auto mode selection.
     *
     */
    AUTO(0),

    /**
     * 
     * Text mode encoding.
     *
     */
    @Deprecated
    TEXT(1),

    /**
     * 
     * Numeric mode encoding.
     *
     */
    @Deprecated
    NUMERIC(2),

    /**
     * 
     * Binary mode encoding.
     *
     */
    @Deprecated
    BINARY(3);

    /**
     * Integer codes 0–3 in declaration order, used by fromCode.
     */
    private final int code;

    public static DataMode[] copyValues() {

        return (values().clone());

    }

    public static DataMode fromName(String name) {

        return Enum.valueOf(DataMode.class, name);

    }

    private DataMode(int code) {

        this.code = code;

    }

    public int getCode() {

        return code;

    }

    /**
     * 
     * Returns the DataMode enum value based on pre-defined integer value.
     * 
     * 
     * @param code Pre-defined code which identifies enum value.
     */
    public static DataMode fromCode(int code) {

        // Linear search over a fresh copy of the constants. The first constant whose code matches
        // is returned.
        for (DataMode element : copyValues())
            if (element.getCode() == code)
                return element;
        // A code with no constant, such as 4 or -1, throws with no message.
        throw new IllegalArgumentException();

    }

}
