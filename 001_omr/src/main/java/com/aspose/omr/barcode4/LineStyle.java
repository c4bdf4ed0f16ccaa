package com.aspose.omr.barcode4;

/**
 * List of possible lines style values
 */
public enum LineStyle {
    /**
     * Solid line
     */
    SOLID(0),
    /**
     * Line consists of repeating dashes
     */
    DASH(1),
    /**
     * Line consists of dots
     */
    DOT(2),
    /**
     * Line consists of alternating dashes and dots
     */
    DASH_DOT(3),
    /**
     * Line consists of repeating sequences of one dash and two dots
     */
    DASH_DOT_DOT(4);


    /**
     * Array indexes follow declaration order and equal getValue, so
     * BorderSettings.setStyleIndex(2) yields DOT. Reordering constants would break that match.
     */
    static public LineStyle[] copyValues() {
        return values().clone();
    }
    static public LineStyle parse(String str) {
        return Enum.valueOf(LineStyle.class, str);
    }

    private LineStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    private final int value;
}
