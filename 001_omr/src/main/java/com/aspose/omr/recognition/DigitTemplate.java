/*
 * Holds one glyph template for TextExtractor.matchesTemplate: the symbol it stands for, the sample
 * points to test, the expected width-to-height ratio and an inverted flag. copyTo, duplicate and
 * both clone forms copy the fields one by one, so a copy shares its source's strokes array. equals
 * compares the strokes element by element through arraysEqual and compares the ratio by exact
 * float equality.
 */
package com.aspose.omr.recognition;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

class DigitTemplate extends AbstractWrapper {
    public char symbol;
    public Stroke2[] strokes;
    /**
     * Compared with a column's width divided by its height, and a difference under 0.175 passes;
     * for example, 0.7778 accepts ratios from about 0.603 to 0.953.
     */
    public float ratio;
    public boolean inverted;

    public DigitTemplate() {
    }

    public void copyTo(DigitTemplate target) {
        target.symbol = this.symbol;
        target.strokes = this.strokes;
        target.ratio = this.ratio;
        target.inverted = this.inverted;
    }

    public DigitTemplate duplicate() {
        DigitTemplate result = new DigitTemplate();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    private boolean tryEquals(DigitTemplate other) {
        return other.symbol == this.symbol
                && ObjectHelper.arraysEqual(other.strokes, this.strokes)
                && other.ratio == this.ratio
                && other.inverted == this.inverted;
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        } else if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        } else {
            return !(other instanceof DigitTemplate) ? false : this.tryEquals((DigitTemplate)other);
        }
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((DigitTemplate)target);
    }
}
