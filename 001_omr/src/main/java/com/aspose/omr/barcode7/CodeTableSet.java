/*
 * Builds one shared set of MSI-typed pattern groups from ten digit width patterns labelled 0 to 9
 * and two guard patterns. model is filled from the list prefixAll builds with the left guard.
 * tailBlock holds the bare digit patterns. headBlock holds the list suffixAll builds with the
 * right guard, followed by the concatBlocks entries for both guards. Every group is indexed by
 * buildLengthGroups only after all of its patterns are added. The overridden getters hand fixed
 * layout numbers to the LayoutDefaults base.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.collections5.ObjectList;

class CodeTableSet extends LayoutDefaults {
    /**
     * Built once at class load; the readers share this instance instead of rebuilding the tables.
     */
    public static final CodeTableSet INSTANCE = new CodeTableSet();

    protected CodeTableSet() {
        this.format = BarcodeType2.MSI;
        ObjectList<BinaryPattern> valuePatterns = this.buildPatterns();
        // Guard labels 10000 and 20000, and the 30000 given to concatBlocks, are kept well above
        // the digit labels 0 to 9.
        BinaryPattern leftGuard = new BinaryPattern(new int[]{2, 1}, 10000);
        BinaryPattern rightGuard = new BinaryPattern(new int[]{1, 2, 1}, 20000);
        ObjectList startPatterns = CodeTableSet.prefixAll(leftGuard, valuePatterns);
        ObjectList stopPatterns = CodeTableSet.suffixAll(rightGuard, valuePatterns);
        // Appended after the suffixed list, so headBlock indexes both kinds of entry in one group.
        stopPatterns.addRange(CodeTableSet.concatBlocks(leftGuard, rightGuard, valuePatterns, 30000));
        this.model = new PatternGroups();
        this.model.addAll(startPatterns);
        // Indexing has to follow addAll; a group indexed before its patterns were added would miss
        // them.
        this.model.buildLengthGroups(this.format);
        this.tailBlock = new PatternGroups();
        this.tailBlock.addAll(valuePatterns);
        this.tailBlock.buildLengthGroups(this.format);
        this.headBlock = new PatternGroups();
        this.headBlock.addAll(stopPatterns);
        this.headBlock.buildLengthGroups(this.format);
    }

    @Override
    public float getSpacingRatio() {
        return 0.5f;
    }

    @Override
    public int getWindowSize() {
        return 12;
    }

    @Override
    public int getMinLength() {
        return 4;
    }

    @Override
    public int getMaxLength() {
        return 6;
    }

    @Override
    public int getOffset() {
        return 6;
    }

    @Override
    public int getPadding() {
        return 1;
    }

    @Override
    public int getIndent() {
        return 0;
    }

    @Override
    public int getMargin() {
        return 1;
    }

    /**
     * Each digit has eight widths made of four 1s and four 2s, so every pattern sums to 12, the
     * value getWindowSize returns.
     */
    protected ObjectList<BinaryPattern> buildPatterns() {
        ObjectList<BinaryPattern> buffer = new ObjectList<BinaryPattern>();
        buffer.addItem(new BinaryPattern(new int[]{1, 2, 1, 2, 1, 2, 1, 2}, 0));
        buffer.addItem(new BinaryPattern(new int[]{1, 2, 1, 2, 1, 2, 2, 1}, 1));
        buffer.addItem(new BinaryPattern(new int[]{1, 2, 1, 2, 2, 1, 1, 2}, 2));
        buffer.addItem(new BinaryPattern(new int[]{1, 2, 1, 2, 2, 1, 2, 1}, 3));
        buffer.addItem(new BinaryPattern(new int[]{1, 2, 2, 1, 1, 2, 1, 2}, 4));
        buffer.addItem(new BinaryPattern(new int[]{1, 2, 2, 1, 1, 2, 2, 1}, 5));
        buffer.addItem(new BinaryPattern(new int[]{1, 2, 2, 1, 2, 1, 1, 2}, 6));
        buffer.addItem(new BinaryPattern(new int[]{1, 2, 2, 1, 2, 1, 2, 1}, 7));
        buffer.addItem(new BinaryPattern(new int[]{2, 1, 1, 2, 1, 2, 1, 2}, 8));
        buffer.addItem(new BinaryPattern(new int[]{2, 1, 1, 2, 1, 2, 2, 1}, 9));
        return buffer;
    }
}
