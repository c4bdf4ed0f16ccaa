/*
 * Base for tone curves over [0, 1]: subclasses supply evaluate, and inverse finds the input that
 * gives a wanted output by bisection, which assumes evaluate does not decrease over that range.
 */
package com.aspose.omr.tags;

import com.aspose.omr.System.MathHelper;

public abstract class Curve extends TagData {
    /**
     * Sample values, null until a subclass or setTable fills it.
     */
    protected float[] table = null;

    public void reset() { }

    public abstract float evaluate(float input);

    public final float inverse(float input) {
        return binarySearch(input, 0f, evaluate(0f), 1f, evaluate(1f));
    }

    public abstract boolean isIdentity();

    // Bisects [leftX, rightX] for the x whose curve value matches input
    private float binarySearch(float input,
            float leftX, float leftY,
            float rightX, float rightY) {
        // An output beyond the curve's value at either end clamps to that end, so the search never
        // leaves the interval.
        if (input <= leftY) return leftX;
        if (input >= rightY) return rightX;
        // Stops once the interval is at most 1e-5 wide, which takes 17 halvings from [0, 1], and
        // returns the end whose value is nearer the input.
        if (rightX - leftX <= 1E-5) {
            if (MathHelper.abs(input - leftY)
                    < MathHelper.abs(rightY - input)) return leftX;
            return rightX;
        }
        float middleX = (leftX + rightX) / 2f;
        float middleY = evaluate(middleX);
        if (input <= middleY)
            return binarySearch(input, leftX, leftY, middleX, middleY);
        return binarySearch(input, middleX, middleY, rightX, rightY);
    }

    public final float[] getTable() {
        return table;
    }

    public final void setTable(float[] value) {
        table = value;
    }
}
