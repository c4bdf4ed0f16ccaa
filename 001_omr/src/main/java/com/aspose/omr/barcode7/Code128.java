/*
 * Holds Code 128 decoder settings as a single shared instance: the getters return fixed thresholds
 * and limits, and the constructor builds every pattern table once. The model and patternTable hold
 * seven-width forms labelled 106, and primaryMatcher holds 106 six-width entries labelled 0 to
 * 105. After grouping, the primaryMatcher samples are combined with themselves and wrapped in a
 * ZebraPattern kept in encoder, and the start and end maps are keyed by labels taken from these
 * tables.
 */
package com.aspose.omr.barcode7;

class Code128 extends DecoderSettings
{
    /**
     * Stays null until the last steps of the constructor assign it from the combined primary
     * samples.
     */
    public ZebraPattern encoder = null;

    /**
     * Holds two width forms under the same label 106; it is filled with addBytes while the other
     * tables use addInts.
     */
    public PatternGroups patternTable = null;

    /**
     * The three limits rise from 1,000 (small) to 1,000,000 (large) to 10,000,000 (huge); this one
     * is both passed to the ZebraPattern constructor and returned by getAmbiguousLimit.
     */
    static final int LARGE_LIMIT = 1000000;

    /**
     * Passed to crossConcat together with HUGE_LIMIT, and returned by getSmallLimit and
     * getHugeLimit respectively.
     */
    static final int SMALL_LIMIT = 1000;

    static final int HUGE_LIMIT = 10000000;

    @Override
    public float getDecodeThreshold()
    {
        return 0.85f;
    }

    @Override
    public float getEdgeThreshold()
    {
        return 0.7f;
    }

    @Override
    public float getCenterThreshold()
    {
        return 0.74f;
    }

    @Override
    public boolean isExtended()
    {
        return false;
    }

    /**
     * The only negative value among these settings.
     */
    @Override
    public float getOffset()
    {
        return -0.02f;
    }

    @Override
    public int getSampleCount()
    {
        return 8;
    }

    /**
     * Three variance values appear in this class: 1.8 from getNarrowVariance, 4.0 here and 15 from
     * getAmbiguousVariance.
     */
    @Override
    public float getMaxVariance()
    {
        return 4.0f;
    }

    /**
     * Reads the same constant that the constructor hands to ZebraPattern, so the getter and the
     * encoder cannot disagree.
     */
    public int getAmbiguousLimit()
    {
        return com.aspose.omr.barcode7.Code128.LARGE_LIMIT;
    }

    /**
     * With getMaxRatio this gives a band from 0.7 to 0.8.
     */
    public float getMinRatio()
    {
        return 0.7f;
    }

    public float getMaxRatio()
    {
        return 0.8f;
    }

    public float getTraceEdgeThreshold()
    {
        return 0.75f;
    }

    public int getSmallLimit()
    {
        return Code128.SMALL_LIMIT;
    }

    public int getHugeLimit()
    {
        return Code128.HUGE_LIMIT;
    }

    /**
     * The int literal 15 is widened to 15.0f on return.
     */
    public float getAmbiguousVariance()
    {
        return 15;
    }

    /**
     * The int literal 0 is widened to 0.0f, so no member ratio is required.
     */
    public float getMinMemberRatio()
    {
        return 0;
    }

    public float getMinWidthGain()
    {
        return 0.025f;
    }

    public float getNarrowVariance()
    {
        return 1.8f;
    }

    public float getMaxHeightDeviation()
    {
        return 0.09f;
    }

    /**
     * Created during class initialisation, which runs the whole constructor, including the
     * cross-combination and the encoder build, before any caller can reach INSTANCE.
     */
    public static final Code128 INSTANCE = new Code128();

    protected Code128()
    {
        super();

        format = com.aspose.omr.barcode6.BarcodeType2.CODE128;

        // Seven widths summing to 13; its label 106 is also the only key of endCounts.
        model = new PatternGroups();
        model.addInts(new int[]{2, 3, 3, 1, 1, 1, 2}, 106);
        model.buildLabelGroups(format);

        patternTable = new PatternGroups();
        // Both forms sum to 13: the second is the first with its run of three 1s, 2,3,3,1,1,1,2,
        // merged into a single 3, giving 2,3,3,3,2.
        patternTable.addBytes(new byte[]{2, 3, 3, 1, 1, 1, 2}, 106);
        patternTable.addBytes(new byte[]{2, 3, 3, 3, 2}, 106);
        patternTable.buildLabelGroups(format);

        // Each entry below has six widths between 1 and 4 that sum to 11, e.g. 2+1+2+2+2+2, and
        // its label equals its position from 0 to 105.
        primaryMatcher = new PatternGroups();

        primaryMatcher.addInts(new int[]{2, 1, 2, 2, 2, 2}, 0);
        primaryMatcher.addInts(new int[]{2, 2, 2, 1, 2, 2}, 1);
        primaryMatcher.addInts(new int[]{2, 2, 2, 2, 2, 1}, 2);
        primaryMatcher.addInts(new int[]{1, 2, 1, 2, 2, 3}, 3);
        primaryMatcher.addInts(new int[]{1, 2, 1, 3, 2, 2}, 4);
        primaryMatcher.addInts(new int[]{1, 3, 1, 2, 2, 2}, 5);
        primaryMatcher.addInts(new int[]{1, 2, 2, 2, 1, 3}, 6);
        primaryMatcher.addInts(new int[]{1, 2, 2, 3, 1, 2}, 7);
        primaryMatcher.addInts(new int[]{1, 3, 2, 2, 1, 2}, 8);
        primaryMatcher.addInts(new int[]{2, 2, 1, 2, 1, 3}, 9);
        primaryMatcher.addInts(new int[]{2, 2, 1, 3, 1, 2}, 10);
        primaryMatcher.addInts(new int[]{2, 3, 1, 2, 1, 2}, 11);
        primaryMatcher.addInts(new int[]{1, 1, 2, 2, 3, 2}, 12);
        primaryMatcher.addInts(new int[]{1, 2, 2, 1, 3, 2}, 13);
        primaryMatcher.addInts(new int[]{1, 2, 2, 2, 3, 1}, 14);
        primaryMatcher.addInts(new int[]{1, 1, 3, 2, 2, 2}, 15);
        primaryMatcher.addInts(new int[]{1, 2, 3, 1, 2, 2}, 16);
        primaryMatcher.addInts(new int[]{1, 2, 3, 2, 2, 1}, 17);
        primaryMatcher.addInts(new int[]{2, 2, 3, 2, 1, 1}, 18);
        primaryMatcher.addInts(new int[]{2, 2, 1, 1, 3, 2}, 19);
        primaryMatcher.addInts(new int[]{2, 2, 1, 2, 3, 1}, 20);
        primaryMatcher.addInts(new int[]{2, 1, 3, 2, 1, 2}, 21);
        primaryMatcher.addInts(new int[]{2, 2, 3, 1, 1, 2}, 22);
        primaryMatcher.addInts(new int[]{3, 1, 2, 1, 3, 1}, 23);
        primaryMatcher.addInts(new int[]{3, 1, 1, 2, 2, 2}, 24);
        primaryMatcher.addInts(new int[]{3, 2, 1, 1, 2, 2}, 25);
        primaryMatcher.addInts(new int[]{3, 2, 1, 2, 2, 1}, 26);
        primaryMatcher.addInts(new int[]{3, 1, 2, 2, 1, 2}, 27);
        primaryMatcher.addInts(new int[]{3, 2, 2, 1, 1, 2}, 28);
        primaryMatcher.addInts(new int[]{3, 2, 2, 2, 1, 1}, 29);
        primaryMatcher.addInts(new int[]{2, 1, 2, 1, 2, 3}, 30);
        primaryMatcher.addInts(new int[]{2, 1, 2, 3, 2, 1}, 31);
        primaryMatcher.addInts(new int[]{2, 3, 2, 1, 2, 1}, 32);
        primaryMatcher.addInts(new int[]{1, 1, 1, 3, 2, 3}, 33);
        primaryMatcher.addInts(new int[]{1, 3, 1, 1, 2, 3}, 34);
        primaryMatcher.addInts(new int[]{1, 3, 1, 3, 2, 1}, 35);
        primaryMatcher.addInts(new int[]{1, 1, 2, 3, 1, 3}, 36);
        primaryMatcher.addInts(new int[]{1, 3, 2, 1, 1, 3}, 37);
        primaryMatcher.addInts(new int[]{1, 3, 2, 3, 1, 1}, 38);
        primaryMatcher.addInts(new int[]{2, 1, 1, 3, 1, 3}, 39);
        primaryMatcher.addInts(new int[]{2, 3, 1, 1, 1, 3}, 40);
        primaryMatcher.addInts(new int[]{2, 3, 1, 3, 1, 1}, 41);
        primaryMatcher.addInts(new int[]{1, 1, 2, 1, 3, 3}, 42);
        primaryMatcher.addInts(new int[]{1, 1, 2, 3, 3, 1}, 43);
        primaryMatcher.addInts(new int[]{1, 3, 2, 1, 3, 1}, 44);
        primaryMatcher.addInts(new int[]{1, 1, 3, 1, 2, 3}, 45);
        primaryMatcher.addInts(new int[]{1, 1, 3, 3, 2, 1}, 46);
        primaryMatcher.addInts(new int[]{1, 3, 3, 1, 2, 1}, 47);
        primaryMatcher.addInts(new int[]{3, 1, 3, 1, 2, 1}, 48);
        primaryMatcher.addInts(new int[]{2, 1, 1, 3, 3, 1}, 49);
        primaryMatcher.addInts(new int[]{2, 3, 1, 1, 3, 1}, 50);
        primaryMatcher.addInts(new int[]{2, 1, 3, 1, 1, 3}, 51);
        primaryMatcher.addInts(new int[]{2, 1, 3, 3, 1, 1}, 52);
        primaryMatcher.addInts(new int[]{2, 1, 3, 1, 3, 1}, 53);
        primaryMatcher.addInts(new int[]{3, 1, 1, 1, 2, 3}, 54);
        primaryMatcher.addInts(new int[]{3, 1, 1, 3, 2, 1}, 55);
        primaryMatcher.addInts(new int[]{3, 3, 1, 1, 2, 1}, 56);
        primaryMatcher.addInts(new int[]{3, 1, 2, 1, 1, 3}, 57);
        primaryMatcher.addInts(new int[]{3, 1, 2, 3, 1, 1}, 58);
        primaryMatcher.addInts(new int[]{3, 3, 2, 1, 1, 1}, 59);
        primaryMatcher.addInts(new int[]{3, 1, 4, 1, 1, 1}, 60);
        primaryMatcher.addInts(new int[]{2, 2, 1, 4, 1, 1}, 61);
        primaryMatcher.addInts(new int[]{4, 3, 1, 1, 1, 1}, 62);
        primaryMatcher.addInts(new int[]{1, 1, 1, 2, 2, 4}, 63);
        primaryMatcher.addInts(new int[]{1, 1, 1, 4, 2, 2}, 64);
        primaryMatcher.addInts(new int[]{1, 2, 1, 1, 2, 4}, 65);
        primaryMatcher.addInts(new int[]{1, 2, 1, 4, 2, 1}, 66);
        primaryMatcher.addInts(new int[]{1, 4, 1, 1, 2, 2}, 67);
        primaryMatcher.addInts(new int[]{1, 4, 1, 2, 2, 1}, 68);
        primaryMatcher.addInts(new int[]{1, 1, 2, 2, 1, 4}, 69);
        primaryMatcher.addInts(new int[]{1, 1, 2, 4, 1, 2}, 70);
        primaryMatcher.addInts(new int[]{1, 2, 2, 1, 1, 4}, 71);
        primaryMatcher.addInts(new int[]{1, 2, 2, 4, 1, 1}, 72);
        primaryMatcher.addInts(new int[]{1, 4, 2, 1, 1, 2}, 73);
        primaryMatcher.addInts(new int[]{1, 4, 2, 2, 1, 1}, 74);
        primaryMatcher.addInts(new int[]{2, 4, 1, 2, 1, 1}, 75);
        primaryMatcher.addInts(new int[]{2, 2, 1, 1, 1, 4}, 76);
        primaryMatcher.addInts(new int[]{4, 1, 3, 1, 1, 1}, 77);
        primaryMatcher.addInts(new int[]{2, 4, 1, 1, 1, 2}, 78);
        primaryMatcher.addInts(new int[]{1, 3, 4, 1, 1, 1}, 79);
        primaryMatcher.addInts(new int[]{1, 1, 1, 2, 4, 2}, 80);
        primaryMatcher.addInts(new int[]{1, 2, 1, 1, 4, 2}, 81);
        primaryMatcher.addInts(new int[]{1, 2, 1, 2, 4, 1}, 82);
        primaryMatcher.addInts(new int[]{1, 1, 4, 2, 1, 2}, 83);
        primaryMatcher.addInts(new int[]{1, 2, 4, 1, 1, 2}, 84);
        primaryMatcher.addInts(new int[]{1, 2, 4, 2, 1, 1}, 85);
        primaryMatcher.addInts(new int[]{4, 1, 1, 2, 1, 2}, 86);
        primaryMatcher.addInts(new int[]{4, 2, 1, 1, 1, 2}, 87);
        primaryMatcher.addInts(new int[]{4, 2, 1, 2, 1, 1}, 88);
        primaryMatcher.addInts(new int[]{2, 1, 2, 1, 4, 1}, 89);
        primaryMatcher.addInts(new int[]{2, 1, 4, 1, 2, 1}, 90);
        primaryMatcher.addInts(new int[]{4, 1, 2, 1, 2, 1}, 91);
        primaryMatcher.addInts(new int[]{1, 1, 1, 1, 4, 3}, 92);
        primaryMatcher.addInts(new int[]{1, 1, 1, 3, 4, 1}, 93);
        primaryMatcher.addInts(new int[]{1, 3, 1, 1, 4, 1}, 94);
        primaryMatcher.addInts(new int[]{1, 1, 4, 1, 1, 3}, 95);
        primaryMatcher.addInts(new int[]{1, 1, 4, 3, 1, 1}, 96);
        primaryMatcher.addInts(new int[]{4, 1, 1, 1, 1, 3}, 97);
        primaryMatcher.addInts(new int[]{4, 1, 1, 3, 1, 1}, 98);
        primaryMatcher.addInts(new int[]{1, 1, 3, 1, 4, 1}, 99);
        primaryMatcher.addInts(new int[]{1, 1, 4, 1, 3, 1}, 100);
        primaryMatcher.addInts(new int[]{3, 1, 1, 1, 4, 1}, 101);
        primaryMatcher.addInts(new int[]{4, 1, 1, 1, 3, 1}, 102);
        primaryMatcher.addInts(new int[]{2, 1, 1, 4, 1, 2}, 103);
        primaryMatcher.addInts(new int[]{2, 1, 1, 2, 1, 4}, 104);
        primaryMatcher.addInts(new int[]{2, 1, 1, 2, 3, 2}, 105);

        // Grouping runs only after all 106 entries are added, and it happens before the samples of
        // this same object are read for crossConcat.
        primaryMatcher.buildLabelGroups(format);

        // The same sample list is passed as both inputs, so the primary entries are combined with
        // themselves, with SMALL_LIMIT and HUGE_LIMIT as the two bounds.
        com.aspose.omr.collections5.ObjectList concated = crossConcat(primaryMatcher.samples,
                primaryMatcher.samples, Code128.SMALL_LIMIT, Code128.HUGE_LIMIT);

        // Wraps the combined list for the CODE128 format; LARGE_LIMIT here is the same value
        // getAmbiguousLimit returns.
        encoder = new ZebraPattern(concated, format, Code128.LARGE_LIMIT, 2);

        // 103, 104 and 105 are the labels of the last three primaryMatcher entries, while 106
        // belongs only to the model and patternTable forms.
        startCounts = toIntMap(new int[]{103, 104, 105});
        endCounts = toIntMap(new int[]{106});
    }
}
