/*
 * Supplies fixed ratio, offset and count values and builds one pattern table from two byte
 * patterns paired with the PDF417 palette; DEFAULT is a shared instance built when the class
 * loads.
 */
package com.aspose.omr.lines;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.curve.PatternTable;
import com.aspose.omr.curve.ZebraPattern;

import java.util.ArrayList;
import java.util.List;

class DefaultSettings
{
    public float getPrimaryRatio()
    {
        return 0.9f;
    }
    public float getSecondaryRatio()
    {
        return 0.7f;
    }
    public float getOffset()
    {
        return 0;
    }
    public int getCount()
    {
        return 1;
    }
    public BarcodeType3 palette = BarcodeType2.NONE;
    public PatternTable table = null;

    public DefaultSettings()
    {
        // Field initializers run before the constructor body, so palette is NONE only until this
        // line, and the table below is built with PDF417.
        palette = BarcodeType2.PDF417;
        List<ZebraPattern> patterns = new ArrayList<>();
        patterns.add(new ZebraPattern(new byte[] {8, 1, 1, 1, 1, 1, 1, 3}, 1));
        patterns.add(new ZebraPattern(new byte[] {7, 1, 1, 3, 1, 1, 1, 2}, 10));
        table = new PatternTable(patterns, palette);
    }
    public final static DefaultSettings DEFAULT = new DefaultSettings();
}
