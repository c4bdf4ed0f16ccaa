/*
 * Provides a shared INTERLEAVED_2OF5 layout. buildTable expands ten five-element digit patterns
 * into one hundred ten-element pair patterns. The constructor groups these, alone and with two
 * framing patterns, into model, tailBlock and headBlock, filling each before calling buildGroups.
 * The overridden getters return fixed layout values.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.barcode6.BarcodeType2;

class DataBarTables extends LayoutDefaults
{
    /**
     * Created when the class loads; its constructor calls the static buildTable, so every user of
     * INSTANCE shares the same groups.
     */
    public final static DataBarTables INSTANCE = new DataBarTables();

    protected DataBarTables()
    {
        this.format = BarcodeType2.INTERLEAVED_2OF5;
        ObjectList<BinaryPattern> basePatterns = buildTable();
        // As octal literals, 0001, 0002 and 0003 equal 1, 2 and 3, which gives labels 10000, 20000
        // and 30000.
        BinaryPattern first = new BinaryPattern(new int[] { 1, 1, 1, 1 }, 0001 * 10000);
        BinaryPattern second = new BinaryPattern(new int[] { 3, 1, 1 }, 0002 * 10000);
        ObjectList<BinaryPattern> inner = prefixAll(first, basePatterns);
        ObjectList<BinaryPattern> outer = suffixAll(second, basePatterns);
        ObjectList<BinaryPattern> extra = concatBlocks(first, second, basePatterns, 0003 * 10000);
        // headBlock gets the second-framed patterns followed by the concatenated blocks.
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

    // Build the table of every digit pair.
    protected static ObjectList<BinaryPattern> buildTable()
    {
        // Digit widths (narrow 1, wide 3) from the Interleaved 2 of 5 standard, ISO/IEC 16390.
        ObjectList<BinaryPattern> basePatterns = new ObjectList<BinaryPattern>();
        basePatterns.add(new BinaryPattern(new byte[] { 1, 1, 3, 3, 1 }, 0));
        basePatterns.add(new BinaryPattern(new byte[] { 3, 1, 1, 1, 3 }, 1));
        basePatterns.add(new BinaryPattern(new byte[] { 1, 3, 1, 1, 3 }, 2));
        basePatterns.add(new BinaryPattern(new byte[] { 3, 3, 1, 1, 1 }, 3));
        basePatterns.add(new BinaryPattern(new byte[] { 1, 1, 3, 1, 3 }, 4));
        basePatterns.add(new BinaryPattern(new byte[] { 3, 1, 3, 1, 1 }, 5));
        basePatterns.add(new BinaryPattern(new byte[] { 1, 3, 3, 1, 1 }, 6));
        basePatterns.add(new BinaryPattern(new byte[] { 1, 1, 1, 3, 3 }, 7));
        basePatterns.add(new BinaryPattern(new byte[] { 3, 1, 1, 3, 1 }, 8));
        basePatterns.add(new BinaryPattern(new byte[] { 1, 3, 1, 3, 1 }, 9));
        // The outer loop picks the first digit and the inner loop the second, so entry k has label
        // k; for example, entry 37 interleaves digit 3 with digit 7.
        ObjectList<BinaryPattern> result = new ObjectList<BinaryPattern>();
        for (int i = 0; i < basePatterns.size(); ++i)
        {
            for (int j = 0; j < basePatterns.size(); ++j)
            {
                BinaryPattern combined = combine(basePatterns.get(i), basePatterns.get(j));
                result.add(combined);
            }
        }

        return result;
    }

    // Interleaves the elements of two patterns and joins their labels.
    static protected BinaryPattern combine(BinaryPattern body0, BinaryPattern body1)
    {
        // The output is twice the length of body0; body1 must be at least as long, or reading
        // body1.data[i] throws.
        byte[] units = new byte[2 * body0.data.length];
        for (int i = 0; i < body0.data.length; ++i)
        {
            for (int j = 0; j < 2; ++j)
            {
                // Even slots take body0 and odd slots take body1, so digits 0 and 1 give
                // 1,3,1,1,3,1,3,1,1,3.
                if (0 == j)
                    units[i * 2 + j] = body0.data[i];
                else
                    units[i * 2 + j] = body1.data[i];
            }
        }

        // Labels 0 to 9 give combined labels 0 to 99; pairing 4 with 2 yields 42.
        int label = body0.label * 10 + body1.label;
        BinaryPattern pattern = new BinaryPattern(units, label);
        return pattern;
    }

    @Override
    public float getSpacingRatio()
    {
        return 0.65f;
    }

    @Override
    public int getWindowSize()
    {
        return 2 * 6;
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

    @Override
    public int getPadding()
    {
        return 1;
    }

    @Override
    public int getIndent()
    {
        return 0;
    }

    @Override
    public int getMargin()
    {
        return 0;
    }
}
