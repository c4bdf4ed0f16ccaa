/*
 * Holds one int and one double, each read and written through its own getter and setter,
 * independent of each other.
 */
package com.aspose.omr.imaging4;

class ValueHolder {
    public final int getIntValue() {
        return intValue;
    }

    public final void setIntValue(int value) {
        intValue = value;
    }

    public final double getDoubleValue() {
        return doubleValue;
    }

    public final void setDoubleValue(double value) {
        doubleValue = value;
    }

    private int intValue;
    private double doubleValue;
}
