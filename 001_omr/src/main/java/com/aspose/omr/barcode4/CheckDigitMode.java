package com.aspose.omr.barcode4;

/**
 * Check digit modes
 */
public enum CheckDigitMode {
    /**
     * Calculate checkdigit with modulo 10 algoritm
     */
    MOD_10(0),
    /**
     * Calculate checkdigit with modulo 16 algoritm
     */
    MOD_16(1);


    /**
     * Array indexes follow declaration order and equal getValue, so MOD_16 sits at index 1.
     */
    static public CheckDigitMode[] copyValues() {
        return values().clone();
    }
    static public CheckDigitMode parse(String str) {
        return Enum.valueOf(CheckDigitMode.class, str);
    }

    private CheckDigitMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    private final int value;
}
