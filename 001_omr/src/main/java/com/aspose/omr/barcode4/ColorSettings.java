/*
 * Holds two color flags, both true by default, and a color model that the package-private
 * constructor sets to RGB. computeHash mixes only the two flags into an int, so the color model
 * does not affect the hash.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.BooleanUtils;

/**
 * 
 * Colors settings for OMR sheet generation.
 * 
 */
public class ColorSettings {
    private boolean primary = true;
    private boolean secondary = true;
    private ColorModel2 colorModel;

    /**
     * 
     * Primary color flag.
     * 
     */
    public boolean isPrimary() {

        return primary;

    }

    public void setPrimary(boolean value) {

        primary = value;

    }

    /**
     * 
     * Secondary color flag.
     * 
     */
    public boolean isSecondary() {

        return secondary;

    }

    public void setSecondary(boolean value) {

        secondary = value;

    }

    public ColorModel2 getColorModel() {

        return colorModel;

    }

    public void setColorModel(ColorModel2 value) {

        colorModel = value;

    }

    /**
     * 
     * Default constructor.
     * 
     */
    ColorSettings() {

        // RGB replaces the null the field would otherwise hold; the setter itself accepts any
        // value, null included.
        setColorModel(ColorModel2.RGB);

    }

    int computeHash() {

        final int prime = -1521134295;

        int _hash = 759319459;

        // Each flag enters as an int from BooleanUtils.toInt32 after the running value is
        // multiplied by the fixed multiplier, with int overflow wrapping.
        _hash = _hash * prime + BooleanUtils.toInt32(isPrimary());

        _hash = _hash * prime + BooleanUtils.toInt32(isSecondary());

        return _hash;

    }

}
