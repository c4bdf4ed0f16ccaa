package com.aspose.omr.barcode4;

/**
 * List of encodation modes
 */
public enum EncodationMode {
    /**
     * Detect optimal mode
     */
    AUTO(0),
    /**
     * ASCII encodation
     */
    ASCII(1),
    @Deprecated
    BYTES(6),
    /**
     * C40 encodation
     */
    C40(8),
    /**
     * Text encodation
     */
    TEXT(9),
    /**
     * EDIFACT encodation
     */
    EDIFACT(10),
    /**
     * ANSI X12 encodation
     */
    ANSIX12(11),
    @Deprecated
    EXTENDED_CODETEXT(12),
    /**
     * Extended mode
     */
    EXTENDED(13),
    /**
     * Base 256 mode
     */
    BASE_256(14),
    /**
     * Binary mode
     */
    BINARY(15),
    /**
     * Extended Channel Interpretation
     */
    ECI(16);


    /**
     * Values are not contiguous, so array indexes differ from getValue. For example, C40 sits at
     * index 3 with value 8.
     */
    static public EncodationMode[] copyValues() {
        return values().clone();
    }
    static public EncodationMode parse(String str) {
        return Enum.valueOf(EncodationMode.class, str);
    }

    private EncodationMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    private final int value;
}
