/*
 * Configures Code 93 recognition. A model group holds only the start/stop pattern, and a primary
 * matcher maps each six-element width pattern to its character label. The asterisk is the only
 * start and end code. The overriding getters return fixed thresholds, offset and sample count.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType2;

class Code93Symbology extends DecoderSettings
{
    /**
     * Shared instance, so callers reuse one set of built pattern groups instead of constructing
     * them again.
     */
    public static final Code93Symbology INSTANCE = new Code93Symbology();

    protected Code93Symbology()
    {
        this.format = BarcodeType2.CODE93;

        // The model group holds only the start/stop pattern labeled '*', while the primary matcher
        // below repeats that pattern alongside every data character.
        this.model = new PatternGroups();
        this.model.addIntsLabeled(new int[]{1,1,1,1,4,1},'*');
        this.model.buildLabelGroups(this.format);

        this.primaryMatcher = new PatternGroups();
        // Each pattern lists six alternating element widths in modules, and every one of the 48
        // patterns sums to nine, e.g. 1+3+1+1+1+2 for '0'. Each pattern has its own label, and
        // buildLabelGroups is called only after all of them are added.
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,1,1,4,1},'*');
        this.primaryMatcher.addIntsLabeled(new int[]{1,3,1,1,1,2},'0');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,1,2,1,3},'1');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,1,3,1,2},'2');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,1,4,1,1},'3');
        this.primaryMatcher.addIntsLabeled(new int[]{1,2,1,1,1,3},'4');
        this.primaryMatcher.addIntsLabeled(new int[]{1,2,1,2,1,2},'5');
        this.primaryMatcher.addIntsLabeled(new int[]{1,2,1,3,1,1},'6');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,1,1,1,4},'7');
        this.primaryMatcher.addIntsLabeled(new int[]{1,3,1,2,1,1},'8');
        this.primaryMatcher.addIntsLabeled(new int[]{1,4,1,1,1,1},'9');
        this.primaryMatcher.addIntsLabeled(new int[]{2,1,1,1,1,3},'A');
        this.primaryMatcher.addIntsLabeled(new int[]{2,1,1,2,1,2},'B');
        this.primaryMatcher.addIntsLabeled(new int[]{2,1,1,3,1,1},'C');
        this.primaryMatcher.addIntsLabeled(new int[]{2,2,1,1,1,2},'D');
        this.primaryMatcher.addIntsLabeled(new int[]{2,2,1,2,1,1},'E');
        this.primaryMatcher.addIntsLabeled(new int[]{2,3,1,1,1,1},'F');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,2,1,1,3},'G');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,2,2,1,2},'H');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,2,3,1,1},'I');
        this.primaryMatcher.addIntsLabeled(new int[]{1,2,2,1,1,2},'J');
        this.primaryMatcher.addIntsLabeled(new int[]{1,3,2,1,1,1},'K');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,1,1,2,3},'L');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,1,2,2,2},'M');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,1,3,2,1},'N');
        this.primaryMatcher.addIntsLabeled(new int[]{1,2,1,1,2,2},'O');
        this.primaryMatcher.addIntsLabeled(new int[]{1,3,1,1,2,1},'P');
        this.primaryMatcher.addIntsLabeled(new int[]{2,1,2,1,1,2},'Q');
        this.primaryMatcher.addIntsLabeled(new int[]{2,1,2,2,1,1},'R');
        this.primaryMatcher.addIntsLabeled(new int[]{2,1,1,1,2,2},'S');
        this.primaryMatcher.addIntsLabeled(new int[]{2,1,1,2,2,1},'T');
        this.primaryMatcher.addIntsLabeled(new int[]{2,2,1,1,2,1},'U');
        this.primaryMatcher.addIntsLabeled(new int[]{2,2,2,1,1,1},'V');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,2,1,2,2},'W');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,2,2,2,1},'X');
        this.primaryMatcher.addIntsLabeled(new int[]{1,2,2,1,2,1},'Y');
        this.primaryMatcher.addIntsLabeled(new int[]{1,2,3,1,1,1},'Z');
        this.primaryMatcher.addIntsLabeled(new int[]{1,2,1,1,3,1},'-');
        this.primaryMatcher.addIntsLabeled(new int[]{3,1,1,1,1,2},'.');
        this.primaryMatcher.addIntsLabeled(new int[]{3,1,1,2,1,1},' ');
        this.primaryMatcher.addIntsLabeled(new int[]{3,2,1,1,1,1},'$');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,2,1,3,1},'/');
        this.primaryMatcher.addIntsLabeled(new int[]{1,1,3,1,2,1},'+');
        this.primaryMatcher.addIntsLabeled(new int[]{2,1,1,1,3,1},'%');
        // The last four patterns carry non-ASCII labels, which keeps them distinct from every
        // printable character label above.
        this.primaryMatcher.addIntsLabeled(new int[]{1,2,1,2,2,1},'Ā');
        this.primaryMatcher.addIntsLabeled(new int[]{3,1,2,1,1,1},'ā');
        this.primaryMatcher.addIntsLabeled(new int[]{3,1,1,1,2,1},'Ă');
        this.primaryMatcher.addIntsLabeled(new int[]{1,2,2,2,1,1},'ă');
        this.primaryMatcher.buildLabelGroups(this.format);

        // 42 is the char code of '*', so the start/stop label is the only one accepted at either
        // end of a symbol.
        this.startCounts = toIntMap(new int[]{42});
        this.endCounts = toIntMap(new int[]{42});
    }

    /**
     * Decode and edge thresholds are both 0.7, while the center threshold is slightly higher at
     * 0.73. All three are constants, so every Code 93 scan uses the same values.
     */
    @Override
    public float getDecodeThreshold()
    {
        return 0.7f;
    }

    @Override
    public float getEdgeThreshold()
    {
        return 0.7f;
    }

    @Override
    public float getCenterThreshold()
    {
        return 0.73f;
    }

    /**
     * Always true for this symbology, whatever the input.
     */
    @Override
    public boolean isExtended()
    {
        return true;
    }

    /**
     * Zero offset and a sample count of 8 are fixed for every scan of this format.
     */
    @Override
    public float getOffset()
    {
        return 0;
    }

    @Override
    public int getSampleCount()
    {
        return 8;
    }
}
