/*
 * Builds the pattern table used for zone matching. Secondary symbol patterns keep their indices,
 * while tertiary patterns have 1000 added, so one PatternTable holds both sets and isExtended and
 * codeOf can split a code back apart. The ratio, bias and level getters return constants, and
 * DEFAULT is the instance that FixedStrategy matches against.
 */
package com.aspose.omr.zonedetection;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.curve.PatternTable;
import com.aspose.omr.curve.ZebraPattern;
import com.aspose.omr.patterns.Pattern2;
import com.aspose.omr.patterns.SymbolTable;

import java.util.ArrayList;
import java.util.List;

public class TableSet {
    public BarcodeType3 symbolType;
    public PatternTable table;
    public static final TableSet DEFAULT = new TableSet();
    public static final int BASE_OFFSET = 1000;

    public float getMinRatio() {
        return 0.5F;
    }

    public float getMaxRatio() {
        return 0.82F;
    }

    public float getBias() {
        return 0.0F;
    }

    public int getLevel() {
        return 1;
    }

    public TableSet() {
        this.symbolType = BarcodeType2.NONE;
        this.table = null;
        // symbolType is first set to NONE and then replaced, so the table is always tagged
        // MICRO_PDF417.
        this.symbolType = BarcodeType2.MICRO_PDF417;
        List<ZebraPattern> set = new ArrayList();
        List<Pattern2> secondary = SymbolTable.getSecondaryTable();
        set.addAll(this.toCodeWords(secondary, 0));
        List<Pattern2> tertiary = SymbolTable.getTertiaryTable();
        set.addAll(this.toCodeWords(tertiary, 1000));
        this.table = new PatternTable(set, this.symbolType);
    }

    public static boolean isExtended(int code) {
        return 1000 <= code;
    }

    /**
     * Strips the offset: 1005 gives 5, and isExtended(1005) is true. This holds only while
     * secondary indices stay under 1000.
     */
    public static int codeOf(int code) {
        return code % 1000;
    }

    protected ZebraPattern toCodeWord(Pattern2 source, int offset) {
        byte[] codes = new byte[source.getValues().length];

        for(int j = 0; j < codes.length; ++j) {
            // Each value is narrowed to byte before building the ZebraPattern.
            codes[j] = (byte)source.getValues()[j];
        }

        return new ZebraPattern(codes, source.getIndex() + offset);
    }

    protected List<ZebraPattern> toCodeWords(List<Pattern2> sources, int offset) {
        List<ZebraPattern> list = new ArrayList(sources.size());

        for(int i = 0; i < sources.size(); ++i) {
            ZebraPattern pat = this.toCodeWord(sources.get(i), offset);
            list.add(pat);
        }

        return list;
    }
}
