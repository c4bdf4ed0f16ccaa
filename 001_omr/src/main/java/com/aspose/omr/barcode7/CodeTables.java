/*
 * Builds one shared set of EAN13-typed pattern tables from twenty four-width patterns labelled 0
 * to 19 and ten patterns labelled 0 to 9, plus three guard patterns. Single-list tables are made
 * by prefixing or suffixing a guard, or by using a list as it is. leftTable and rightTable are
 * maps keyed by digit label, built by buildTableMap, whose combinePatterns concatenates a first
 * pattern, a middle guard and a second pattern and gives the result a combined label. Each table
 * is indexed with buildLabelGroups after its patterns are added. The float and int getters supply
 * fixed constants.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;

class CodeTables extends AbstractPatternCombiner {
    public static final CodeTables INSTANCE = new CodeTables();
    /**
     * Filled by the constructor with one PatternGroups per label 0 to 9 of evenPatterns; each
     * group joins all twenty odd patterns to that even pattern through the middle guard.
     */
    public ByteKeyedMap<Integer, PatternGroups> leftTable = null;
    /**
     * Same shape as leftTable, but the first list is evenPatterns, so each group holds ten
     * entries.
     */
    public ByteKeyedMap<Integer, PatternGroups> rightTable = null;
    /**
     * The single-list tables below are all filled and indexed in the constructor; they stay null
     * only until it runs.
     */
    public PatternGroups startTable = null;
    public PatternGroups stopTable = null;
    public PatternGroups guardTable = null;
    public PatternGroups digitTableB = null;
    public PatternGroups digitTableC = null;

    protected CodeTables() {
        this.format = BarcodeType2.EAN13;
        // Twenty patterns labelled 0 to 19; each has four widths that sum to 7, for example
        // 3+2+1+1.
        ObjectList<BinaryPattern> oddPatterns = new ObjectList<BinaryPattern>();
        oddPatterns.addItem(new BinaryPattern(new int[]{3, 2, 1, 1}, 0));
        oddPatterns.addItem(new BinaryPattern(new int[]{2, 2, 2, 1}, 1));
        oddPatterns.addItem(new BinaryPattern(new int[]{2, 1, 2, 2}, 2));
        oddPatterns.addItem(new BinaryPattern(new int[]{1, 4, 1, 1}, 3));
        oddPatterns.addItem(new BinaryPattern(new int[]{1, 1, 3, 2}, 4));
        oddPatterns.addItem(new BinaryPattern(new int[]{1, 2, 3, 1}, 5));
        oddPatterns.addItem(new BinaryPattern(new int[]{1, 1, 1, 4}, 6));
        oddPatterns.addItem(new BinaryPattern(new int[]{1, 3, 1, 2}, 7));
        oddPatterns.addItem(new BinaryPattern(new int[]{1, 2, 1, 3}, 8));
        oddPatterns.addItem(new BinaryPattern(new int[]{3, 1, 1, 2}, 9));
        oddPatterns.addItem(new BinaryPattern(new int[]{1, 1, 2, 3}, 10));
        oddPatterns.addItem(new BinaryPattern(new int[]{1, 2, 2, 2}, 11));
        oddPatterns.addItem(new BinaryPattern(new int[]{2, 2, 1, 2}, 12));
        oddPatterns.addItem(new BinaryPattern(new int[]{1, 1, 4, 1}, 13));
        oddPatterns.addItem(new BinaryPattern(new int[]{2, 3, 1, 1}, 14));
        oddPatterns.addItem(new BinaryPattern(new int[]{1, 3, 2, 1}, 15));
        oddPatterns.addItem(new BinaryPattern(new int[]{4, 1, 1, 1}, 16));
        oddPatterns.addItem(new BinaryPattern(new int[]{2, 1, 3, 1}, 17));
        oddPatterns.addItem(new BinaryPattern(new int[]{3, 1, 2, 1}, 18));
        oddPatterns.addItem(new BinaryPattern(new int[]{2, 1, 1, 3}, 19));
        // The ten entries have the same widths and labels as the first ten odd patterns.
        ObjectList<BinaryPattern> evenPatterns = new ObjectList<BinaryPattern>();
        evenPatterns.addItem(new BinaryPattern(new int[]{3, 2, 1, 1}, 0));
        evenPatterns.addItem(new BinaryPattern(new int[]{2, 2, 2, 1}, 1));
        evenPatterns.addItem(new BinaryPattern(new int[]{2, 1, 2, 2}, 2));
        evenPatterns.addItem(new BinaryPattern(new int[]{1, 4, 1, 1}, 3));
        evenPatterns.addItem(new BinaryPattern(new int[]{1, 1, 3, 2}, 4));
        evenPatterns.addItem(new BinaryPattern(new int[]{1, 2, 3, 1}, 5));
        evenPatterns.addItem(new BinaryPattern(new int[]{1, 1, 1, 4}, 6));
        evenPatterns.addItem(new BinaryPattern(new int[]{1, 3, 1, 2}, 7));
        evenPatterns.addItem(new BinaryPattern(new int[]{1, 2, 1, 3}, 8));
        evenPatterns.addItem(new BinaryPattern(new int[]{3, 1, 1, 2}, 9));
        // digitGuard and midGuard share the widths 1,1,1,1,1 and differ only in label (20000 vs
        // 30000), so the label shows which guard a combined entry used.
        BinaryPattern leftGuard = new BinaryPattern(new int[]{1, 1, 1}, 10000);
        BinaryPattern digitGuard = new BinaryPattern(new int[]{1, 1, 1, 1, 1}, 20000);
        BinaryPattern midGuard = new BinaryPattern(new int[]{1, 1, 1, 1, 1}, 30000);
        this.model = new PatternGroups();
        this.model.addAll(CodeTables.prefixAll(digitGuard, evenPatterns));
        this.model.buildLabelGroups(this.format);
        // With twenty odd patterns, each of the ten groups holds twenty entries, labelled from
        // 30000 + d up to 1900 + 30000 + d for even digit d.
        this.leftTable = CodeTables.buildTableMap(oddPatterns, midGuard, evenPatterns, this.format);
        this.rightTable = CodeTables.buildTableMap(evenPatterns, midGuard, evenPatterns, this.format);
        this.startTable = new PatternGroups();
        this.startTable.addAll(oddPatterns);
        this.startTable.buildLabelGroups(this.format);
        this.stopTable = new PatternGroups();
        this.stopTable.addAll(evenPatterns);
        this.stopTable.buildLabelGroups(this.format);
        this.guardTable = new PatternGroups();
        // guardTable, digitTableB and digitTableC use the three-width left guard, as a prefix on
        // the first two and through suffixAll on the third.
        this.guardTable.addAll(CodeTables.prefixAll(leftGuard, oddPatterns));
        this.guardTable.buildLabelGroups(this.format);
        this.digitTableB = new PatternGroups();
        this.digitTableB.addAll(CodeTables.prefixAll(leftGuard, evenPatterns));
        this.digitTableB.buildLabelGroups(this.format);
        this.digitTableC = new PatternGroups();
        this.digitTableC.addAll(CodeTables.suffixAll(leftGuard, evenPatterns));
        this.digitTableC.buildLabelGroups(this.format);
    }

    protected static ByteKeyedMap<Integer, PatternGroups> buildTableMap(ObjectList<BinaryPattern> first, BinaryPattern guard, ObjectList<BinaryPattern> second, BarcodeType3 type) {
        // One group is built for each pattern in second, and is stored under that pattern's label;
        // with evenPatterns the keys are 0 to 9.
        ByteKeyedMap mapping = new ByteKeyedMap();
        int index = 0;
        while (index < second.size()) {
            BinaryPattern p2 = second.getItem(index);
            ObjectList combined = CodeTables.combinePatterns(first, guard, p2);
            PatternGroups tableSegment = new PatternGroups();
            tableSegment.addAll(combined);
            tableSegment.buildLabelGroups(type);
            // Each group is indexed with buildLabelGroups before it is stored, so a looked-up
            // group is ready to match.
            mapping.put(p2.label, tableSegment);
            ++index;
        }
        return mapping;
    }

    protected static ObjectList<BinaryPattern> combinePatterns(ObjectList<BinaryPattern> first, BinaryPattern mid, BinaryPattern second) {
        ObjectList combined = new ObjectList();
        int index = 0;
        while (index < first.size()) {
            BinaryPattern left = first.getItem(index);
            // the first pattern's label goes to the hundreds, the others are added on top
            int label = left.label * 100 + mid.label + second.label;
            // The combined widths are the three arrays in order; for example odd 3 {1,4,1,1}, the
            // middle guard {1,1,1,1,1} and even 7 {1,3,1,2} give 13 widths under the label
            // 3*100+30000+7 = 30307.
            byte[] values = new byte[left.data.length + mid.data.length + second.data.length];
            int offset = 0;
            System.arraycopy(left.data, 0, values, offset, left.data.length);
            offset += left.data.length;
            System.arraycopy(mid.data, 0, values, offset, mid.data.length);
            offset += mid.data.length;
            System.arraycopy(second.data, 0, values, offset, second.data.length);
            combined.addItem(new BinaryPattern(values, label));
            ++index;
        }
        return combined;
    }

    /**
     * These getters return fixed constants, with the high threshold (0.8) kept above the low one
     * (0.7).
     */
    public float getThresholdHigh() {
        return 0.8f;
    }

    public float getThresholdLow() {
        return 0.7f;
    }

    public float getSkewOffset() {
        return -0.02f;
    }

    public float getMaxHeight() {
        return 10.0f;
    }

    public float getMinWidth() {
        return 3.0f;
    }

    public int getBarCount() {
        return 8;
    }

    public int getGuardWidth() {
        return 3;
    }

    public float getMaxLength() {
        return 6.0f;
    }
}
