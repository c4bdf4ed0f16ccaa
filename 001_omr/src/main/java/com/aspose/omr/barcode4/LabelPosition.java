package com.aspose.omr.barcode4;

/**
 * List of label position values
 */
public enum LabelPosition {
    /**
     * Below code
     */
    BELOW(0),
    /**
     * Above code
     */
    ABOVE(1),
    /**
     * No label
     */
    NONE(2);


    /**
     * Array indexes follow declaration order and equal getValue here, which the deprecated
     * index-based setters in CaptionSettings rely on.
     */
    static public LabelPosition[] copyValues() {
        return values().clone();
    }
    static public LabelPosition parse(String str) {
        // Unknown names throw IllegalArgumentException, and null throws NullPointerException, as
        // Enum.valueOf does.
        return Enum.valueOf(LabelPosition.class, str);
    }

    private LabelPosition(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
    private final int value;
}
