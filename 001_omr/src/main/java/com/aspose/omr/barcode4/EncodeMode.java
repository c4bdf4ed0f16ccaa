package com.aspose.omr.barcode4;

/**
 * List of encode modes
 */
public enum EncodeMode {
    /**
     * Detect optimal mode
     */
    AUTO(0),
    @Deprecated
    BYTES(1),
    @Deprecated
    EXTENDED_CODETEXT(2),
    /**
     * Binary mode
     */
    BINARY(3),
    /**
     * Extended Channel Interpretation
     */
    ECI(4),
    /**
     * Extended mode
     */
    EXTENDED(5);


    /**
     * Values run from 0 to 5 in declaration order, so array indexes equal getValue. Removing the
     * deprecated constants would shift that.
     */
    static public EncodeMode[] copyValues() {
        return values().clone();
    }
    static public EncodeMode parse(String str) {
        return Enum.valueOf(EncodeMode.class, str);
    }

    private EncodeMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    private final int value;
}
