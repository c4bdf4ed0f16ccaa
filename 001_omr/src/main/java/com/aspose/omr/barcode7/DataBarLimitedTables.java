/*
 * Provides a shared IATA_2OF5 layout. The constructor builds three pattern groups, model,
 * tailBlock and headBlock, from a ten-entry table labelled 0 to 9 and two framing patterns. Each
 * group has its patterns added before buildGroups is called for the format. The getters return
 * fixed layout values.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.barcode6.BarcodeType2;

class DataBarLimitedTables extends LayoutDefaults
{
    /**
     * Created once when the class loads and shared by every user of INSTANCE.
     */
    public final static DataBarLimitedTables INSTANCE = new DataBarLimitedTables();

    protected DataBarLimitedTables()
    {
        this.format = BarcodeType2.IATA_2OF5;
        ObjectList<BinaryPattern> basePatterns = buildTable();
        // The leading zeros make these octal literals, but 1, 2 and 3 are the same in octal, so
        // the labels are 10000, 20000 and 30000.
        BinaryPattern first = new BinaryPattern(new int[] { 1, 1, 1, 1 }, 0001 * 10000);
        BinaryPattern second = new BinaryPattern(new int[] { 3, 1, 1 }, 0002 * 10000);
        ObjectList<BinaryPattern> inner = prefixAll(first, basePatterns);
        ObjectList<BinaryPattern> outer = suffixAll(second, basePatterns);
        // The concatenated blocks are appended to the second-framed list, so headBlock holds both
        // sets.
        ObjectList<BinaryPattern> extra = concatBlocks(first, second, basePatterns, 0003 * 10000);
        outer.addRange(extra);
        this.model = new PatternGroups();
        this.model.addAll(inner);
        this.model.buildGroups(this.format);
        this.tailBlock = new PatternGroups();
        this.tailBlock.addAll(basePatterns);
        this.tailBlock.buildGroups(this.format);
        this.headBlock = new PatternGroups();
        this.headBlock.addAll(outer);
        this.headBlock.buildGroups(this.format);
    }

    // Build the single digit table.
    protected ObjectList<BinaryPattern> buildTable()
    {
        // Labels run 0 to 9 in list order, so each entry's index equals its label; the constructor
        // calls this instance method, so an override runs before any subclass field initializers.
        ObjectList<BinaryPattern> basePatterns = new ObjectList<BinaryPattern>();
        basePatterns.add(new BinaryPattern(new int[] { }, 0));
        basePatterns.add(new BinaryPattern(new int[] { }, 1));
        basePatterns.add(new BinaryPattern(new int[] { }, 2));
        basePatterns.add(new BinaryPattern(new int[] { }, 3));
        basePatterns.add(new BinaryPattern(new int[] { }, 4));
        basePatterns.add(new BinaryPattern(new int[] { }, 5));
        basePatterns.add(new BinaryPattern(new int[] { }, 6));
        basePatterns.add(new BinaryPattern(new int[] { }, 7));
        basePatterns.add(new BinaryPattern(new int[] { }, 8));
        basePatterns.add(new BinaryPattern(new int[] { }, 9));
        return basePatterns;
    }

    @Override
    public float getSpacingRatio()
    {
        return 0.65f;
    }

    @Override
    public int getWindowSize()
    {
        return 2 * 5;
    }

    @Override
    public int getMinLength()
    {
        return 6;
    }

    @Override
    public int getMaxLength()
    {
        return 6;
    }

    @Override
    public int getOffset()
    {
        return 7;
    }
}
