/*
 * Specializes the lookup table for four input channels by interpolating between the sixteen
 * corners of a four-dimensional cell. computeOffsets builds a sixteen-entry corner table, and
 * interpolate mirrors the three-input version with a fourth index and fraction. As in the base
 * class, read must run first, then computeOffsets, then interpolate. Input 0 has the largest
 * stride, and input 3 the smallest, which equals the output channel count.
 */
package com.aspose.omr.color;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.numeric.FixedPoint;

class Clut4D extends Clut
{
    public Clut4D(final byte inputChannels, final byte outputChannels, final byte gridPoints, final byte precision) {
        super(inputChannels, outputChannels, gridPoints, precision);
    }
    
    @Override
    public void computeOffsets() {
        this.offsets = new int[16];
        this.offsets[0] = 0;
        // With 3 outputs and 9 points the strides are 2187 for input 0, 243 for input 1, 27 for
        // input 2 and 3 for input 3.
        this.offsets[1] = (this.outputChannels & 0xFF) * (this.gridPoints & 0xFF) * (this.gridPoints & 0xFF) * (this.gridPoints & 0xFF);
        this.offsets[2] = (this.outputChannels & 0xFF) * (this.gridPoints & 0xFF) * (this.gridPoints & 0xFF);
        // The remaining entries add strides by bit: bit 0 adds input 0's stride, bit 1 input 1's,
        // bit 2 input 2's and bit 3 input 3's, so offsets[13] is 3 + 27 + 2187.
        this.offsets[3] = this.offsets[2] + this.offsets[1];
        this.offsets[4] = (this.outputChannels & 0xFF) * (this.gridPoints & 0xFF);
        this.offsets[5] = this.offsets[4] + this.offsets[1];
        this.offsets[6] = this.offsets[4] + this.offsets[2];
        this.offsets[7] = this.offsets[4] + this.offsets[3];
        this.offsets[8] = (this.outputChannels & 0xFF);
        this.offsets[9] = this.offsets[8] + this.offsets[1];
        this.offsets[10] = this.offsets[8] + this.offsets[2];
        this.offsets[11] = this.offsets[8] + this.offsets[3];
        this.offsets[12] = this.offsets[8] + this.offsets[4];
        this.offsets[13] = this.offsets[8] + this.offsets[5];
        this.offsets[14] = this.offsets[8] + this.offsets[6];
        this.offsets[15] = this.offsets[8] + this.offsets[7];
    }
    
    // Quadrilinear interpolation over a four-input table.
    @Override
    public void interpolate(final float[] channels) {
        final byte last0 = (byte)((this.gridPoints & 0xFF) - 1);
        final byte last1 = (byte)((this.gridPoints & 0xFF) - 1);
        final byte last2 = (byte)((this.gridPoints & 0xFF) - 1);
        final byte last3 = (byte)((this.gridPoints & 0xFF) - 1);
        // Unlike the base class, inputs are clamped into local values, and channels is left
        // unchanged until the outputs are written.
        final float scaled0 = FixedPoint.clamp(channels[0]) * (last0 & 0xFF);
        final float scaled1 = FixedPoint.clamp(channels[1]) * (last1 & 0xFF);
        final float scaled2 = FixedPoint.clamp(channels[2]) * (last2 & 0xFF);
        final float scaled3 = FixedPoint.clamp(channels[3]) * (last3 & 0xFF);
        // The converted whole part selects the cell, and the remainder is the weight toward the
        // next grid point.
        final int floor0 = TypeUtil.toInt32(scaled0, 13);
        final int floor1 = TypeUtil.toInt32(scaled1, 13);
        final int floor2 = TypeUtil.toInt32(scaled2, 13);
        final int floor3 = TypeUtil.toInt32(scaled3, 13);
        final int[] indices = { floor0 };
        final float[] fractions = { scaled0 - floor0 };
        // Each axis goes through adjustEdge, so an index on the last grid point moves down one
        // with fraction 1.
        adjustEdge(last0, indices, fractions);
        final int index0 = indices[0];
        final float fraction0 = fractions[0];
        final int[] indices2 = { floor1 };
        final float[] fractions2 = { scaled1 - floor1 };
        adjustEdge(last1, indices2, fractions2);
        final int index1 = indices2[0];
        final float fraction1 = fractions2[0];
        final int[] indices3 = { floor2 };
        final float[] fractions3 = { scaled2 - floor2 };
        adjustEdge(last2, indices3, fractions3);
        final int index2 = indices3[0];
        final float fraction2 = fractions3[0];
        final int[] indices4 = { floor3 };
        final float[] fractions4 = { scaled3 - floor3 };
        adjustEdge(last3, indices4, fractions4);
        final int index3 = indices4[0];
        final float fraction3 = fractions4[0];
        final float inverse3 = 1.0f - fraction3;
        final float inverse2 = 1.0f - fraction2;
        final float inverse1 = 1.0f - fraction1;
        final float inverse0 = 1.0f - fraction0;
        // The cell base is each input's index times its stride, and those four strides sit at
        // entries 1, 2, 4 and 8.
        final int base = index0 * this.offsets[1] + index1 * this.offsets[2] + index2 * this.offsets[4] + index3 * this.offsets[8];
        final float[] weights = new float[16];
        // Weight k multiplies fraction or 1 minus fraction per input by the same bits used in
        // offsets, so the sixteen weights sum to 1 and pair with offsets[k].
        weights[0] = inverse3 * inverse2 * inverse1 * inverse0;
        weights[1] = inverse3 * inverse2 * inverse1 * fraction0;
        weights[2] = inverse3 * inverse2 * fraction1 * inverse0;
        weights[3] = inverse3 * inverse2 * fraction1 * fraction0;
        weights[4] = inverse3 * fraction2 * inverse1 * inverse0;
        weights[5] = inverse3 * fraction2 * inverse1 * fraction0;
        weights[6] = inverse3 * fraction2 * fraction1 * inverse0;
        weights[7] = inverse3 * fraction2 * fraction1 * fraction0;
        weights[8] = fraction3 * inverse2 * inverse1 * inverse0;
        weights[9] = fraction3 * inverse2 * inverse1 * fraction0;
        weights[10] = fraction3 * inverse2 * fraction1 * inverse0;
        weights[11] = fraction3 * inverse2 * fraction1 * fraction0;
        weights[12] = fraction3 * fraction2 * inverse1 * inverse0;
        weights[13] = fraction3 * fraction2 * inverse1 * fraction0;
        weights[14] = fraction3 * fraction2 * fraction1 * inverse0;
        weights[15] = fraction3 * fraction2 * fraction1 * fraction0;
        for (int i = 0; i < (this.outputChannels & 0xFF); ++i) {
            // This sum is kept in float, whereas the three-input version adds in double.
            float sum = 0.0f;
            for (int j = 0; j < 16; ++j) {
                sum += this.values[base + this.offsets[j] + i] * weights[j];
            }
            // Outputs overwrite channels from index 0, so channels must hold four inputs and every
            // output.
            channels[i] = FixedPoint.clamp(sum);
        }
    }
}
