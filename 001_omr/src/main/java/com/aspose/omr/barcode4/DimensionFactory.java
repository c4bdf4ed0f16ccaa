/*
 * Supplies the shared, mutable default of 96 dpi and builds measures from a value and a unit.
 */
package com.aspose.omr.barcode4;

public class DimensionFactory {
    public static float defaultDpi = 96;

    public static Measure create(float value, MeasureUnit measureUnit){
        return new Measure(value, measureUnit);
    }
}
