package com.aspose.omr.barcode4;

/**
 * 
 * OMR sheet page size.
 * 
 */
public enum PageSize {
    /**
     * 
     * No page, only patch image.
     *
     */
    PATCH_ONLY(0),

    /**
     * 
     * A4 (210 x 297 mm).
     *
     */
    A4(1),

    /**
     * 
     * A4 Landscape (297x210 mm).
     *
     */
    A4_LANDSCAPE(2),

    /**
     * 
     * US Letter (216 x 279 mm).
     *
     */
    US_LETTER(3),

    /**
     * 
     * US Letter Landscape (279x216 mm).
     *
     */
    US_LETTER_LANDSCAPE(4);

    /**
     * Codes 0–4 in declaration order. PATCH_ONLY is 0 and is the default page size in
     * PageSettings.
     */
    private final int code;

    public static PageSize[] copyValues() {

        return (values().clone());

    }

    /**
     * An unknown name throws IllegalArgumentException, and a null name throws
     * NullPointerException.
     */
    public static PageSize fromName(String name) {

        return Enum.valueOf(PageSize.class, name);

    }

    private PageSize(int code) {

        this.code = code;

    }

    public int getCode() {

        return code;

    }

}
