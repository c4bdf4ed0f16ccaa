/*
 * Holds a 3x3 colour matrix, optionally followed by three offsets, and applies it in place to the
 * first three channels. Elements are row-major: entries 0 to 2 form the first output row. Entries
 * 9 to 11, when present, are added to the three outputs.
 */
package com.aspose.omr.color;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.numeric.FixedPoint;

public class Matrix
{
    /**
     * Keeps the caller's array, whose length the constructor limits to 9 or 12.
     */
    private float[] elements;
    
    public Matrix(final float[] elements) {
        if (elements.length != 12 && elements.length != 9) {
            throw new ArgumentException("Matrix can have 12 or 9 elements only");
        }
        this.elements = elements;
    }
    
    public final boolean isIdentity() {
        // Identity requires every off-diagonal element and any offset to have zero magnitude, and
        // the diagonal entries 0, 4 and 8 to pass FixedPoint.isOne.
        return !(MathHelper.abs(this.elements[1]) > 0.0f) && !(MathHelper.abs(this.elements[2]) > 0.0f) && !(MathHelper.abs(this.elements[3]) > 0.0f) && !(MathHelper.abs(this.elements[5]) > 0.0f) && !(MathHelper.abs(this.elements[6]) > 0.0f) && !(MathHelper.abs(this.elements[7]) > 0.0f) && (this.elements.length == 9 || (!(MathHelper.abs(this.elements[9]) > 0.0f) && !(MathHelper.abs(this.elements[10]) > 0.0f) && !(MathHelper.abs(this.elements[11]) > 0.0f))) && FixedPoint.isOne(this.elements[0]) && FixedPoint.isOne(this.elements[4]) && FixedPoint.isOne(this.elements[8]);
    }
    
    public final void transform(final float[] channels) {
        // All three inputs are read into locals before any write, so overwriting channels in place
        // does not disturb the later products.
        final float x = FixedPoint.clamp(channels[0]);
        final float y = FixedPoint.clamp(channels[1]);
        final float z = FixedPoint.clamp(channels[2]);
        float outX = this.elements[0] * x + this.elements[1] * y + this.elements[2] * z;
        float outY = this.elements[3] * x + this.elements[4] * y + this.elements[5] * z;
        float outZ = this.elements[6] * x + this.elements[7] * y + this.elements[8] * z;
        if (this.elements.length == 12) {
            outX += this.elements[9];
            outY += this.elements[10];
            outZ += this.elements[11];
        }
        channels[0] = FixedPoint.clamp(outX);
        channels[1] = FixedPoint.clamp(outY);
        channels[2] = FixedPoint.clamp(outZ);
    }
}
