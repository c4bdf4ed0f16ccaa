package com.aspose.omr.barcode4;

/**
 * List of possible values for an Error Correction Levels
 */
public enum ErrorCorrectionLevel {
    /**
     * Auto level
     */
    ECC_AUTO(0),
    /**
     * 0% level
     */
    ECC_000(1),
    /**
     * 50% level
     */
    ECC_050(2),
    /**
     * 80% level
     */
    ECC_080(3),
    /**
     * 100% level
     */
    ECC_100(4),
    /**
     * 140% level
     */
    ECC_140(5),
    /**
     * 200% level
     */
    ECC_200(6);


    static public ErrorCorrectionLevel[] copyValues() {
        return values().clone();
    }
    static public ErrorCorrectionLevel parse(String str) {
        return Enum.valueOf(ErrorCorrectionLevel.class, str);
    }

    private ErrorCorrectionLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    private final int value;
}
