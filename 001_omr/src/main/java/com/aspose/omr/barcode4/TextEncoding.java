package com.aspose.omr.barcode4;

/**
 * 
 * Defines the possible enocding modes.
 * 
 */
public enum TextEncoding {
    /**
     * 
     * Auto mode selection.
     *
     */
    AUTO(0),

    /**
     * 
     * All bytes encoded as same bytes.
     *
     */
    @Deprecated
    BYTES(1),

    /**
     * 
     * Universal transformation format 8 bytes with byte order mark.
     *
     */
    @Deprecated
    UTF_8_BOM(2),

    /**
     * 
     * Universal transformation format 16 bytes with byte order mark big endian.
     *
     */
    @Deprecated
    UTF_16_BEBOM(3),

    /**
     * 
     * Extended channel encoding
     *
     */
    @Deprecated
    ECI_ENCODING(4),

    /**
     * 
     * Extented ASCII (text) encoding.
     *
     */
    EXTENDED_CODETEXT(5),

    /**
     * 
     * Extented (non-printable ASCII) encoding.
     *
     */
    EXTENDED(6),

    /**
     * 
     * Binary encoding.
     *
     */
    BINARY(7),

    /**
     * 
     * ECI encoding.
     *
     */
    ECI(8);

    /**
     * Fixed numeric code for each constant, set once in the constructor. It does not depend on
     * declaration order, so new constants may be inserted anywhere without shifting existing
     * codes.
     */
    private final int code;

    /**
     * Returns a separate array on every call, so callers may reorder or overwrite it without
     * affecting other callers.
     */
    public static TextEncoding[] copyValues() {

        return (values().clone());

    }

    /**
     * Matches the exact constant name, such as "ECI". An unknown name throws
     * IllegalArgumentException, and a null name throws NullPointerException.
     */
    public static TextEncoding fromName(String name) {

        return Enum.valueOf(TextEncoding.class, name);

    }

    private TextEncoding(int code) {

        this.code = code;

    }

    public int getCode() {

        return code;

    }

}
