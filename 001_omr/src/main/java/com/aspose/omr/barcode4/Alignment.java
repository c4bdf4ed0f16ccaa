package com.aspose.omr.barcode4;

/**
 * 
 * The alignment of the barcode within an image.
 * 
 */
public enum Alignment {
    /**
     * 
     * The left side of the barcode is aligned to the left side of the rectangle.
     *
     */
    NEAR(0),

    /**
     * 
     * The center of the barcode is aligned to the center position of the rectangle.
     *
     */
    CENTER(1),

    /**
     * 
     * The right side of the barcode is aligned to the right of the rectangle.
     *
     */
    FAR(2);

    /**
     * Codes 0–2 follow declaration order: NEAR, CENTER, FAR.
     */
    private final int code;

    public static Alignment[] copyValues() {

        return (values().clone());

    }

    /**
     * An unknown name throws IllegalArgumentException, and a null name throws
     * NullPointerException.
     */
    public static Alignment fromName(String name) {

        return Enum.valueOf(Alignment.class, name);

    }

    private Alignment(int code) {

        this.code = code;

    }

    public int getCode() {

        return code;

    }

}
