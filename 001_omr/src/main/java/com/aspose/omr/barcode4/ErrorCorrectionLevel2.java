package com.aspose.omr.barcode4;

/**
 * 
 * Defines the possible error correction levels. It is used in QR codes.
 * 
 */
public enum ErrorCorrectionLevel2 {
    /**
     * 
     * Low ECC level. Up to 7%.
     *
     */
    LEVEL_L(0),

    /**
     * 
     * Middle ECC level. Up to 15%.
     *
     */
    LEVEL_M(1),

    /**
     * 
     * Quoter ECC level. Up to 25%.
     *
     */
    LEVEL_Q(2),

    /**
     * 
     * High ECC level. Up to 30%.
     *
     */
    LEVEL_H(3);

    /**
     * Codes 0–3 rise from L to H as the correction capacity rises.
     */
    private final int code;

    public static ErrorCorrectionLevel2[] copyValues() {

        return (values().clone());

    }

    public static ErrorCorrectionLevel2 fromName(String name) {

        return Enum.valueOf(ErrorCorrectionLevel2.class, name);

    }

    private ErrorCorrectionLevel2(int code) {

        this.code = code;

    }

    /**
     * 
     * Converts integer value to the ErrorCorrectionLevel2 enum value.
     * 
     * 
     * @param code Integer value that represents enum element.
     */
    public static ErrorCorrectionLevel2 fromCode(int code) {

        // Reads the private code field directly. A fresh copy of the constants is searched, and
        // the first match is returned.
        for (ErrorCorrectionLevel2 item : copyValues()) {

            if (code == item.code)

                return item;

        }

        // A code outside 0–3 throws with no message.
        throw new IllegalArgumentException();

    }

    public int getCode() {

        return code;

    }

}
