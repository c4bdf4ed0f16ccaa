/*
 * Holds the pattern tables and fixed match parameters that ClusterStrategy reads. Three tables are
 * built from SymbolTable's three sets for the MICRO_PDF417 format, and the getters return constant
 * ratios, skew and size.
 */
package com.aspose.omr.cluster;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.ZebraPattern;
import com.aspose.omr.curve.PatternTable;
import com.aspose.omr.patterns.Sequence;
import com.aspose.omr.patterns.SymbolTable;

import java.util.List;

class ClusterConfig {
    /**
     * The constructor overwrites this initial value with MICRO_PDF417 before the tables are built.
     */
    public BarcodeType3 format = BarcodeType2.NONE;

    public PatternTable lightTable = null;

    public PatternTable mediumTable = null;
    public PatternTable darkTable = null;

    /**
     * Built once during class initialization, so every ClusterStrategy using config() shares these
     * three tables.
     */
    public static final ClusterConfig DEFAULT = new ClusterConfig();

    public float getLowRatio() {
        return 0.7f;
    }

    public float getHighRatio() {
        return 0.8f;
    }

    public float getSkew() {
        return 0.0f;
    }

    public int getSize() {
        return 1;
    }

    public ClusterConfig() {
        this.format = BarcodeType2.MICRO_PDF417;

        lightTable = new PatternTable(toPatterns(SymbolTable.getFirstSet(), 0), format);
        mediumTable = new PatternTable(toPatterns(SymbolTable.getSecondSet(), 0), format);
        darkTable = new PatternTable(toPatterns(SymbolTable.getThirdSet(), 0), format);
    }

    /**
     * Each int value is cast to byte, so values outside -128 to 127 wrap around. The pattern index
     * is the sequence index plus the given offset, and the constructor passes 0.
     */
    protected ZebraPattern toPattern(Sequence sequence, int index) {
        byte[] bytes = new byte[sequence.getValues().length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) sequence.getValues()[i];
        }

        return new ZebraPattern(bytes, sequence.getIndex() + index);
    }

    protected ObjectList<ZebraPattern> toPatterns(List<Sequence> sequences, int index) {
        ObjectList<ZebraPattern> result = new ObjectList<ZebraPattern>(sequences.size());
        for (int i = 0; i < sequences.size(); i++) {
            result.add(toPattern(sequences.get(i), index));
        }

        return result;
    }
}
