/*
 * An enum of barcode categories, each holding a numeric code; getValues returns a copy of
 * values(), and getValue returns the code given to the constructor.
 */
package com.aspose.omr.barcode4;

/**
 * Category codes run 0 to 5. fromName needs the exact constant name and otherwise throws
 * IllegalArgumentException.
 */
public enum BarcodeCategory {

    NONE(0x00),

    TYPE_1D(0x01),

    TYPE_2D(0x02),

    POSTAL(0x03),

    DATABAR(0x04),

    COUPON(0x05)
    ;

    private final int value;

    public static BarcodeCategory[] getValues() {

        return BarcodeCategory.values().clone();
    }

    public static BarcodeCategory fromName(String name) {

        return BarcodeCategory.valueOf(name);
    }

    private BarcodeCategory(int value) {

        this.value = value;
    }

    public int getValue() {

        return value;
    }
}
