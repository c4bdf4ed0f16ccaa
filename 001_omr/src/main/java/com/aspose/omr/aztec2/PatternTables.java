/*
 * Holds the shared pattern tables and match settings for scanning pixel runs, built once as
 * DEFAULT. The normal table has a single 1:1:1:1:3 pattern and the inverse table has its mirror,
 * 3:1:1:1:1; both use HAN_XIN as origin.
 */
package com.aspose.omr.aztec2;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.curve.PatternTable;
import com.aspose.omr.curve.ZebraPattern;

import java.util.ArrayList;
import java.util.List;

class PatternTables {
    public BarcodeType3 origin;
    public PatternTable normalTable;
    public PatternTable inverseTable;
    public static final PatternTables DEFAULT = new PatternTables();

    /**
     * ScanStrategy passes margin, ratio and levels to the codebook matcher.
     */
    public float getMargin() {
        return 0.7F;
    }

    public float getRatio() {
        return 0.8F;
    }

    public float getOffset() {
        return 0.0F;
    }

    public int getLevels() {
        return 1;
    }

    public PatternTables() {
        this.origin = BarcodeType2.NONE;
        this.origin = BarcodeType2.HAN_XIN;
        List normalPatterns = new ArrayList<>();
        List inversePatterns = new ArrayList<>();
        normalPatterns.add(new ZebraPattern(new byte[]{1, 1, 1, 1, 3}, 1));
        inversePatterns.add(new ZebraPattern(new byte[]{3, 1, 1, 1, 1}, 2));
        this.normalTable = new PatternTable(normalPatterns, this.origin);
        this.inverseTable = new PatternTable(inversePatterns, this.origin);
    }
}
