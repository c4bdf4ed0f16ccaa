/*
 * An enum of the nine PDF417 error correction levels, each keeping its level number as its value.
 */
package com.aspose.omr.barcode4;

/**
 * PDF417 error correction levels. Level n adds 2^(n+1) error correction codewords.
 */
public enum SecurityLevel {

    LEVEL_0(0),

    LEVEL_1(1),

    LEVEL_2(2),

    LEVEL_3(3),

    LEVEL_4(4),

    LEVEL_5(5),

    LEVEL_6(6),

    LEVEL_7(7),

    LEVEL_8(8);

    private final int value;

    private SecurityLevel(int value) {
        this.value = value;
    }

    /**
     * Equal to the level number; for example, LEVEL_3 gives 3, which by the rule above means 2^4 =
     * 16 codewords.
     */
    public int getValue() {
        return value;
    }

    public static SecurityLevel fromName(String name) {
        // Unknown names throw IllegalArgumentException, as Enum.valueOf does.
        return SecurityLevel.valueOf(name);
    }
}
