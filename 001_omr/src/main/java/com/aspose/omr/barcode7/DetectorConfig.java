/*
 * An abstract base holding the pattern groups, two byte-keyed histograms and the symbology
 * category, plus parameter getters that return fixed defaults a subclass may override.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.collections5.ByteKeyedMap;

abstract class DetectorConfig extends AbstractPatternCombiner
{
    /**
     * Starts null, as do both histograms, which have no initializer here.
     */
    public PatternGroups patterns = null;
    public ByteKeyedMap<Integer, Integer> lengthHistogram;
    public ByteKeyedMap<Integer, Integer> offsetHistogram;
    /**
     * Every finder configured here reads a one-dimensional symbology.
     */
    public com.aspose.omr.barcode4.BarcodeCategory category = com.aspose.omr.barcode4.BarcodeCategory.TYPE_1D;


    public float getMinScore()
    {
        return 0.5f;
    }


    public float getMaxGap()
    {
        return 6.0f;
    }


    public boolean isStrict()
    {
        return true;
    }


    public int getMinCount()
    {
        return 2;
    }


    public int getStep()
    {
        return 1;
    }


    public int getWindowSize()
    {
        return 6;
    }


    public boolean hasBorder()
    {
        return true;
    }


    /**
     * getRatio and getRatioLimit return the same default of 0.75.
     */
    public float getRatio()
    {
        return 0.75f;
    }

    public float getRatioLimit()
    {
        return 0.75f;
    }

    public int getOffsetX()
    {
        return 0;
    }


    public int getOffsetY()
    {
        return 0;
    }


    public boolean isInverted()
    {
        return false;
    }


    public int getSkip()
    {
        return 0;
    }

    public boolean isMasked()
    {
        return true;
    }

}
