package com.aspose.omr.barcode4;

/**
 * How the code text of a DotCode symbol is turned into data.
 */
public enum DataEncodingMode {

    AUTO(0),

    BYTES(1),

    EXTENDED_CODETEXT(2),

    EXTENDED(3);

    private final int value;

    private DataEncodingMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DataEncodingMode parse(String name) {
        // Unknown names throw IllegalArgumentException, as Enum.valueOf does.
        return DataEncodingMode.valueOf(name);
    }
}
