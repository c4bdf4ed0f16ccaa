/*
 * One sample point of a glyph template: a position given as fractions of a glyph column's width
 * and height, and whether matchesTemplate should find the smoothed pixel there above 153 (filled)
 * or at or below 153 (not filled). Copies duplicate all three fields, and equals compares them
 * exactly.
 */
package com.aspose.omr.recognition;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

class Stroke2 extends AbstractWrapper {
    /**
     * In every template in DigitTemplates, x and y lie between 0.1 and 0.9, so the sample points
     * fall inside the column.
     */
    public float x;
    public float y;
    public boolean filled;

    public Stroke2() {
    }

    public Stroke2(float x, float y, boolean filled) {
        this.x = x;
        this.y = y;
        this.filled = filled;
    }

    public void copyTo(Stroke2 target) {
        target.x = this.x;
        target.y = this.y;
        target.filled = this.filled;
    }

    public Stroke2 duplicate() {
        Stroke2 result = new Stroke2();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    private boolean tryEquals(Stroke2 other) {
        return other.x == this.x && other.y == this.y && other.filled == this.filled;
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        } else if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        } else {
            return !(other instanceof Stroke2) ? false : this.tryEquals((Stroke2)other);
        }
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object target) {
        this.copyTo((Stroke2)target);
    }
}
