/*
 * Configures detection of Codabar symbols through one shared instance: the getters return fixed
 * tuning values, and the constructor fills two tables of bar and space widths, every width being 1
 * or 3, each grouped for the CODABAR format. The model table holds only the four letter entries,
 * while the patterns table holds those letters again plus the digits and punctuation. Both
 * histogram maps are keyed by the letter labels.
 */
package com.aspose.omr.barcode7;

class Codabar extends DetectorConfig
{
    /**
     * Built once at class initialisation; CodabarSupplemented.createSettings returns this same
     * object on every call.
     */
    public static final Codabar INSTANCE = new Codabar();

    @Override
    public float getMinScore()
    {
        return 0.7f;
    }

    @Override
    public int getWindowSize()
    {
        return 10;
    }

    @Override
    public boolean isStrict()
    {
        return true;
    }

    @Override
    public int getMinCount()
    {
        return 2;
    }

    @Override
    public int getOffsetX()
    {
        return 0;
    }

    @Override
    public int getOffsetY()
    {
        return 2;
    }

    protected Codabar()
    {
        format = com.aspose.omr.barcode6.BarcodeType2.CODABAR;

        model = new PatternGroups();
        // Seven widths per letter; the matching patterns entries below are these widths with a
        // leading 1, e.g. 'A' 1,1,3,3,1,3,1 becomes 1,1,1,3,3,1,3,1.
        model.addIntsLabeled(new int[]{1, 1, 3, 3, 1, 3, 1}, 'A');
        model.addIntsLabeled(new int[]{1, 3, 1, 3, 1, 1, 3}, 'B');
        model.addIntsLabeled(new int[]{1, 1, 1, 3, 1, 3, 3}, 'C');
        model.addIntsLabeled(new int[]{1, 1, 1, 3, 3, 3, 1}, 'D');
        model.buildGroups(format);

        // Every entry has eight widths and starts with 1, but totals differ, e.g. 'A' sums to 14
        // while '0' sums to 12.
        patterns = new PatternGroups();
        patterns.addIntsLabeled(new int[]{1, 1, 1, 3, 3, 1, 3, 1}, 'A');
        patterns.addIntsLabeled(new int[]{1, 1, 3, 1, 3, 1, 1, 3}, 'B');
        patterns.addIntsLabeled(new int[]{1, 1, 1, 1, 3, 1, 3, 3}, 'C');
        patterns.addIntsLabeled(new int[]{1, 1, 1, 1, 3, 3, 3, 1}, 'D');
        patterns.addIntsLabeled(new int[]{1, 1, 1, 1, 1, 1, 3, 3}, '0');
        patterns.addIntsLabeled(new int[]{1, 1, 1, 1, 1, 3, 3, 1}, '1');
        patterns.addIntsLabeled(new int[]{1, 1, 1, 1, 3, 1, 1, 3}, '2');
        patterns.addIntsLabeled(new int[]{1, 3, 3, 1, 1, 1, 1, 1}, '3');
        patterns.addIntsLabeled(new int[]{1, 1, 1, 3, 1, 1, 3, 1}, '4');
        patterns.addIntsLabeled(new int[]{1, 3, 1, 1, 1, 1, 3, 1}, '5');
        patterns.addIntsLabeled(new int[]{1, 1, 3, 1, 1, 1, 1, 3}, '6');
        patterns.addIntsLabeled(new int[]{1, 1, 3, 1, 1, 3, 1, 1}, '7');
        patterns.addIntsLabeled(new int[]{1, 1, 3, 3, 1, 1, 1, 1}, '8');
        patterns.addIntsLabeled(new int[]{1, 3, 1, 1, 3, 1, 1, 1}, '9');
        patterns.addIntsLabeled(new int[]{1, 1, 1, 1, 3, 3, 1, 1}, '-');
        patterns.addIntsLabeled(new int[]{1, 1, 1, 3, 3, 1, 1, 1}, '$');
        patterns.addIntsLabeled(new int[]{1, 3, 1, 1, 1, 3, 1, 3}, ':');
        patterns.addIntsLabeled(new int[]{1, 3, 1, 3, 1, 1, 1, 3}, '/');
        patterns.addIntsLabeled(new int[]{1, 3, 1, 3, 1, 3, 1, 1}, '.');
        patterns.addIntsLabeled(new int[]{1, 1, 1, 3, 1, 3, 1, 3}, '+');
        patterns.buildGroups(format);

        // 65 to 68 are the Java char values of 'A' to 'D', so both maps use the letter labels
        // added above.
        lengthHistogram = toIntMap(new int[]{65, 66, 67, 68});
        offsetHistogram = toIntMap(new int[]{65, 66, 67, 68});
    }
}
