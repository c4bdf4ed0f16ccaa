package com.aspose.omr.barcode4;

/**
 * 
 * Defines the possible data encoding modes.
 * 
 */
public enum EncodingMode2 {
    /**
     * 
     * Auto mode selection.
     *
     */
    AUTO(0),

    /**
     * 
     * Binary mode encoding.
     *
     */
    BINARY(1),

    /**
     * 
     * ECI mode encoding.
     *
     */
    ECI(2),

    /**
     * 
     * Extended mode encoding.
     *
     */
    EXTENDED(3);

    /**
     * Integer codes 0–3 in declaration order, used by fromCode.
     */
    private final int code;

    public static EncodingMode2[] copyValues() {

        return (values().clone());

    }

    public static EncodingMode2 fromName(String name) {

        return Enum.valueOf(EncodingMode2.class, name);

    }

    private EncodingMode2(int code) {

        this.code = code;

    }

    public int getCode() {

        return code;

    }

    /**
     * 
     * Returns the EncodingMode2 enum value based on pre-defined integer value.
     * 
     * 
     * @param code Pre-defined code which identifies enum value.
     */
    public static EncodingMode2 fromCode(int code) {

        // Linear search over a fresh copy of the constants. The first constant whose code matches
        // is returned.
        for (EncodingMode2 element : copyValues())
            if (element.getCode() == code)
                return element;
        // A code with no constant, such as 4, throws with no message.
        throw new IllegalArgumentException();

    }

}
