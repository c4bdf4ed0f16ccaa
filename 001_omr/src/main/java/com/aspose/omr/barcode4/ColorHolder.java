package com.aspose.omr.barcode4;

import com.aspose.omr.System.StringHelper;

/**
 * 
 * Holds grids and padding color values.
 * 
 */
public class ColorHolder {
    private Measure item;

    /**
     * 
     * Default initializer.
     * 
     */
    ColorHolder() {

    }

    /**
     * 
     * Color value.
     * 
     */
    public Measure getItem() {

        return item;

    }

    public void setItem(Measure value) {

        item = value;

    }

    /**
     * Adds the item's hash to a fixed seed without multiplying. A null item throws
     * NullPointerException.
     */
    int computeHash() {

        int _hash = -214972706;

        _hash = _hash + getItem().hashCode();

        return _hash;

    }

    /**
     * 
     * Returns formatted string with item color info.
     * 
     */
    @Override
    public String toString() {

        // Formats the measure through its own toString.
        return StringHelper.format("{0}", new Object[]{getItem()});

    }

}
