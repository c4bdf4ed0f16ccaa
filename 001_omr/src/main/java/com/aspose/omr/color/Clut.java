/*
 * Stores a colour lookup table of float samples and maps three input channels to output channels
 * by trilinear interpolation. Clut4D overrides the offset table and the interpolation for four
 * inputs, and create hands the choice to ClutFactory. A table is filled by read, or by readValues
 * once the grid size and precision are set. computeOffsets must then run, because the constructor
 * leaves offsets null and interpolate indexes into it. Samples are stored with input 0 varying
 * slowest and the output channels contiguous at each grid point.
 */
package com.aspose.omr.color;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.icc2.IccReader;
import com.aspose.omr.numeric.FixedPoint;

public class Clut
{
    protected byte[] header;
    protected byte inputChannels;
    protected byte outputChannels;
    protected byte gridPoints;
    protected byte precision;
    /**
     * Flat sample array holding outputChannels floats per grid point, filled by readValues.
     */
    protected float[] values;
    /**
     * Distance from a cell's base sample to each corner: index bit 0 steps along input 0, bit 1
     * along input 1 and bit 2 along input 2.
     */
    protected int[] offsets;
    
    public Clut(final byte inputChannels, final byte outputChannels, final byte gridPoints, final byte precision) {
        this.header = null;
        this.inputChannels = inputChannels;
        this.outputChannels = outputChannels;
        this.gridPoints = gridPoints;
        this.precision = precision;
        this.values = null;
        this.offsets = null;
    }
    
    public static Clut create(final byte inputChannels, final byte outputChannels, final byte gridPoints, final byte precision) {
        return ClutFactory.create(inputChannels, outputChannels, gridPoints, precision);
    }
    
    public final void read(final IccReader reader) {
        // Sixteen grid-size bytes are consumed, but only the first sets gridPoints, so every input
        // dimension uses the same count.
        final byte[] gridSizes = reader.readBytes(16);
        this.precision = reader.readByte();
        this.header = reader.readBytes(3);
        this.gridPoints = gridSizes[0];
        this.readValues(reader);
    }
    
    public final void readValues(final IccReader reader) {
        // Byte fields are masked with 0xFF so counts from 128 to 255 stay positive.
        final int grid = this.gridPoints & 0xFF;
        if (grid < 2) {
            throw new FixedSizeException("CLUT must have at least two grid points per input channel");
        }
        // The sample count is outputChannels times grid to the power inputChannels, built in a
        // long so an oversized table throws before the int cast; 3 inputs, 3 outputs and 17 points
        // give 3*17*17*17 = 14739.
        long total = this.outputChannels & 0xFF;
        for (int i = 0; i < (this.inputChannels & 0xFF); ++i) {
            total *= grid;
            if (total > Integer.MAX_VALUE) {
                throw new FixedSizeException("CLUT size exceeds the supported range");
            }
        }
        final int count = (int)total;
        // Precision 1 reads one byte per sample and 2 reads two; any other value throws.
        switch (this.precision) {
            case 1: {
                this.values = reader.readU8Floats(count);
                break;
            }
            case 2: {
                this.values = reader.readU16Floats(count);
                break;
            }
            default: {
                throw new FixedSizeException("Only 8-bit and 16-bit CLUT precision is supported");
            }
        }
    }
    
    public void computeOffsets() {
        this.offsets = new int[8];
        this.offsets[0] = 0;
        // With 3 outputs and 17 points the strides are 867 for input 0, 51 for input 1 and 3 for
        // input 2, and the other entries are their sums, giving the eight cube corners.
        this.offsets[1] = (this.outputChannels & 0xFF) * (this.gridPoints & 0xFF) * (this.gridPoints & 0xFF);
        this.offsets[2] = (this.outputChannels & 0xFF) * (this.gridPoints & 0xFF);
        this.offsets[3] = this.offsets[1] + this.offsets[2];
        this.offsets[4] = (this.outputChannels & 0xFF);
        this.offsets[5] = this.offsets[4] + this.offsets[1];
        this.offsets[6] = this.offsets[4] + this.offsets[2];
        this.offsets[7] = this.offsets[6] + this.offsets[1];
    }
    
    // Trilinear interpolation over the table; the channels are read and overwritten in place.
    public void interpolate(final float[] channels) {
        for (int i = 0; i < (this.inputChannels & 0xFF); ++i) {
            // Inputs are clamped in place before they are scaled to grid coordinates.
            channels[i] = FixedPoint.clamp(channels[i]);
        }
        final byte last0 = (byte)((this.gridPoints & 0xFF) - 1);
        final byte last1 = (byte)((this.gridPoints & 0xFF) - 1);
        final byte last2 = (byte)((this.gridPoints & 0xFF) - 1);
        // Scaling by the last grid index maps each input onto the grid; the converted whole part
        // picks the cell and the remainder is the weight toward the next point.
        final float scaled0 = channels[0] * (last0 & 0xFF);
        final float scaled1 = channels[1] * (last1 & 0xFF);
        final float scaled2 = channels[2] * (last2 & 0xFF);
        final int floor0 = TypeUtil.toInt32(scaled0, 13);
        final int floor1 = TypeUtil.toInt32(scaled1, 13);
        final int floor2 = TypeUtil.toInt32(scaled2, 13);
        // Single-element arrays let adjustEdge hand back both the index and the fraction.
        final int[] indices = { floor0 };
        final float[] fractions = { scaled0 - floor0 };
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
        final float inverse2 = 1.0f - fraction2;
        final float inverse1 = 1.0f - fraction1;
        final float inverse0 = 1.0f - fraction0;
        // The cell's base sample is each index times that input's stride.
        final int base = index0 * this.offsets[1] + index1 * this.offsets[2] + index2 * this.offsets[4];
        final float[] weights = new float[8];
        // Each corner's weight multiplies fraction or 1 minus fraction per input, chosen by the
        // same bits as offsets, so the eight weights sum to 1.
        weights[0] = inverse2 * inverse1 * inverse0;
        weights[1] = inverse2 * inverse1 * fraction0;
        weights[2] = inverse2 * fraction1 * inverse0;
        weights[3] = inverse2 * fraction1 * fraction0;
        weights[4] = fraction2 * inverse1 * inverse0;
        weights[5] = fraction2 * inverse1 * fraction0;
        weights[6] = fraction2 * fraction1 * inverse0;
        weights[7] = fraction2 * fraction1 * fraction0;
        // Outputs overwrite channels from index 0, which is sound because the inputs were already
        // turned into indices and fractions; channels needs room for three inputs and for every
        // output.
        for (int j = 0; j < (this.outputChannels & 0xFF); ++j) {
            double sum = 0.0;
            for (int k = 0; k < 8; ++k) {
                sum += (double)(this.values[base + this.offsets[k] + j] * weights[k]);
            }
            channels[j] = FixedPoint.clamp((float)sum);
        }
    }
    
    // Keeps the upper neighbour inside the grid when a coordinate falls on the last grid point.
    protected static void adjustEdge(final byte last, final int[] indices, final float[] fractions) {
        // Example: with 17 points the last index is 16, so an index of 16 becomes 15 with fraction
        // 1, all the weight lands on point 16, and index+1 stays inside the grid.
        if (indices[0] == (last & 0xFF)) {
            --indices[0];
            fractions[0] = 1.0f;
        }
    }
}
