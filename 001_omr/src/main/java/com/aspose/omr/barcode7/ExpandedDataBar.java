/*
 * Builds one shared layout from ten base bar patterns (ids 0 to 9) and two extra patterns: widths
 * 1,1,1,1 with id 10000 and widths 3,1,1 with id 20000. These are combined into three
 * PatternGroups: model, tailBlock and headBlock. The getters return fixed tuning constants.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.collections5.ObjectList;

class ExpandedDataBar extends LayoutDefaults {
    /**
     * Shared instance; the constructor is protected, so other code reaches this layout through it
     * or through a subclass.
     */
    public static final ExpandedDataBar INSTANCE = new ExpandedDataBar();

    protected ExpandedDataBar() {
        super();

        format = BarcodeType2.DATA_LOGIC_2OF5;

        // The same ten base patterns feed all three groups: combined with the extra patterns for
        // model and headBlock, and on their own for tailBlock.
        ObjectList finderPatterns = buildFinderPatterns();
        BinaryPattern prefix1 = new BinaryPattern(new int[]{1, 1, 1, 1}, 10000);
        BinaryPattern suffix1 = new BinaryPattern(new int[]{3, 1, 1}, 20000);
        ObjectList group1Patterns;
        ObjectList group2Patterns;
        ObjectList group3Patterns;

        group1Patterns = prefixAll(prefix1, finderPatterns);
        group2Patterns = suffixAll(suffix1, finderPatterns);
        group3Patterns = concatBlocks(prefix1, suffix1, finderPatterns, 30000);

        // Appending group3 into group2 means headBlock holds both the suffixed set and the
        // combined set.
        group2Patterns.addRange(group3Patterns);

        // Each PatternGroups is filled with addAll before buildGroups is called with the format
        // set above.
        model = new PatternGroups();
        model.addAll(group1Patterns);
        model.buildGroups(format);

        tailBlock = new PatternGroups();
        tailBlock.addAll(finderPatterns);
        tailBlock.buildGroups(format);

        headBlock = new PatternGroups();
        headBlock.addAll(group2Patterns);
        headBlock.buildGroups(format);
    }

	@Override
	public float getSpacingRatio() {
        return 0.7F;
    }

    @Override
	public int getWindowSize() {
        return 10;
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
        return 7;
    }

    /**
     * Builds a new list on every call. Each entry is six widths of 1 or 3 with exactly two 3s, so
     * every pattern sums to 10, and the ids run 0 to 9 in order.
     */
    protected ObjectList<BinaryPattern> buildFinderPatterns() {
        ObjectList<BinaryPattern> patterns = new ObjectList<BinaryPattern>();

        patterns.add(new BinaryPattern(new int[]{1, 1, 3, 3, 1, 1}, 0));
        patterns.add(new BinaryPattern(new int[]{3, 1, 1, 1, 3, 1}, 1));
        patterns.add(new BinaryPattern(new int[]{1, 3, 1, 1, 3, 1}, 2));
        patterns.add(new BinaryPattern(new int[]{3, 3, 1, 1, 1, 1}, 3));
        patterns.add(new BinaryPattern(new int[]{1, 1, 3, 1, 3, 1}, 4));
        patterns.add(new BinaryPattern(new int[]{3, 1, 3, 1, 1, 1}, 5));
        patterns.add(new BinaryPattern(new int[]{1, 3, 3, 1, 1, 1}, 6));
        patterns.add(new BinaryPattern(new int[]{1, 1, 1, 3, 3, 1}, 7));
        patterns.add(new BinaryPattern(new int[]{3, 1, 1, 3, 1, 1}, 8));
        patterns.add(new BinaryPattern(new int[]{1, 3, 1, 3, 1, 1}, 9));

        return patterns;
    }

}
