package com.aspose.omr.barcode4;

/**
 * 
 * Defines possible color models.
 * 
 */
public enum ColorModel2 {
    /**
     * 
     * Supports three channels: Red, Green and Blue.
     *
     */
    RGB(0),

    /**
     * 
     * Supports four channels: Red, Green, Blue and Alpha.
     *
     */
    RGBA(1),

    /**
     * 
     * Supports three channels: Hue, Saturation and Light.
     *
     */
    HSL(2),

    /**
     * 
     * Supports four channels: Hue, Saturation, Light and Alpha.
     *
     */
    HSLA(3);

    /**
     * Codes 0–3. Each model's alpha variant, RGBA and HSLA, comes right after its base.
     */
    private final int code;

    public static ColorModel2[] copyValues() {

        return (values().clone());

    }

    /**
     * An unknown name throws IllegalArgumentException, and a null name throws
     * NullPointerException.
     */
    public static ColorModel2 fromName(String name) {

        return Enum.valueOf(ColorModel2.class, name);

    }

    private ColorModel2(int code) {

        this.code = code;

    }

    public int getCode() {

        return code;

    }

}
