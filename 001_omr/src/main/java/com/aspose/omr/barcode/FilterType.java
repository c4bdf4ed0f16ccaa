/*
 * Lists the filter stages a tile can be rendered through; each constant carries a fixed integer
 * code, and all() returns a copy of the constants.
 */
package com.aspose.omr.barcode;

public enum FilterType {
    Gray(0),
    ColorQuantization(1),
    Blur(2),
    ARGBImage(3);

    public static FilterType[] all() {
        return values().clone();
    }

    public static FilterType fromName(String name) {
        return Enum.valueOf(FilterType.class, name);
    }

    private final int code;

    FilterType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
