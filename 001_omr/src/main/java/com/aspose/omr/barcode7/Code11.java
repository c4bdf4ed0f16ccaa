/*
 * Configures detection of Code 11 symbols through one shared instance: the getters return fixed
 * tuning values, and the constructor fills two width tables grouped for the CODE11 format. The
 * model table holds one six-width entry labelled 10000. The patterns table holds that same entry
 * under 30000, a five-width form under 20000, and eleven six-width entries labelled 0 to 10, each
 * ending in a width of 1.
 */
package com.aspose.omr.barcode7;

class Code11 extends DetectorConfig
{
    public static final Code11 INSTANCE = new Code11();

    @Override
    public float getMinScore()
    {
        return 0.7f;
    }

    @Override
    public boolean isStrict()
    {
        return true;
    }

    @Override
    public float getMaxGap()
    {
        return 6f;
    }

    @Override
    public int getWindowSize()
    {
        return 6;
    }

    @Override
    public int getMinCount()
    {
        return 1;
    }

    @Override
    public int getOffsetX()
    {
        return 0;
    }

    @Override
    public int getOffsetY()
    {
        return 1;
    }

    protected Code11()
    {
        format = com.aspose.omr.barcode6.BarcodeType2.CODE11;

        model = new PatternGroups();
        model.addInts(new int[]{1, 1, 3, 3, 1, 1}, 10000);
        model.buildGroups(format);

        patterns = new PatternGroups();

        // The 20000 entry is the 30000 entry without its last width of 1; offsetHistogram below is
        // keyed by exactly these two labels.
        patterns.addInts(new int[]{1, 1, 3, 3, 1}, 20000);
        patterns.addInts(new int[]{1, 1, 3, 3, 1, 1}, 30000);

        patterns.addInts(new int[]{1, 1, 1, 1, 3, 1}, 0);
        patterns.addInts(new int[]{3, 1, 1, 1, 3, 1}, 1);
        patterns.addInts(new int[]{1, 3, 1, 1, 3, 1}, 2);
        patterns.addInts(new int[]{3, 3, 1, 1, 1, 1}, 3);
        patterns.addInts(new int[]{1, 1, 3, 1, 3, 1}, 4);
        patterns.addInts(new int[]{3, 1, 3, 1, 1, 1}, 5);
        patterns.addInts(new int[]{1, 3, 3, 1, 1, 1}, 6);
        patterns.addInts(new int[]{1, 1, 1, 3, 3, 1}, 7);
        patterns.addInts(new int[]{3, 1, 1, 3, 1, 1}, 8);
        patterns.addInts(new int[]{3, 1, 1, 1, 1, 1}, 9);
        patterns.addInts(new int[]{1, 1, 3, 1, 1, 1}, 10);

        patterns.buildGroups(format);

        // 10000 is the model's label, so the length map refers to the model entry and the offset
        // map to the two forms above.
        lengthHistogram = toIntMap(new int[]{10000});
        offsetHistogram = toIntMap(new int[]{20000, 30000});
    }
}
