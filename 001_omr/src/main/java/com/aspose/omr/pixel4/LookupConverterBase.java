/*
 * Precomputes, once per converter, the fixed-point YCbCr table from the image's three luma
 * coefficients. Each output component is then the sum of three table entries, one for each of R, G
 * and B, shifted right by 16.
 */
package com.aspose.omr.pixel4;

import com.aspose.omr.pixel3.PixelConverter;
import com.aspose.omr.tiff6.Rational;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * Base of the converters that write RGB pixels as YCbCr (photometric 6) through a lookup table
 * built from the image's luma coefficients (tag 529). The table holds nine blocks of 256 16.16
 * fixed-point products, the contributions of R, G and B to Y (blocks 0-2), Cr (3-5) and Cb (6-8);
 * the offsets of 128 and the rounding are folded into the R blocks.
 */
public abstract class LookupConverterBase extends PixelConverter.ConverterBase
{
    protected final int[] lookupTable = new int[9 * 256];

    protected LookupConverterBase(int rowWidth, int rowsLeft, int rowsPerStrip, int bitsPerSample, TiffOptions imageInfo)
    {
        super(imageInfo, rowWidth, rowsLeft, rowsPerStrip, bitsPerSample);
        Rational[] luma = imageInfo.getLumaCoefficients();
        double lr = luma[0].toDouble();
        double lg = luma[1].toDouble();
        double lb = luma[2].toDouble();
        // The rows are the Y, Cr and Cb weights. Cr = (R - Y) / (2 - 2*lr) and Cb = (B - Y) / (2 -
        // 2*lb), with Y expanded per channel.
        double[][] coefficients = {
                { lr, lg, lb },
                { (1 - lr) / (2 - 2 * lr), -lg / (2 - 2 * lr), -lb / (2 - 2 * lr) },
                { -lr / (2 - 2 * lb), -lg / (2 - 2 * lb), (1 - lb) / (2 - 2 * lb) } };
        for (int output = 0; output < 3; output++)
        {
            // Example with lr 0.299: the Y entry for R = 255 is floor((76.245 + 0.5) * 65536) =
            // 5029560, which shifts back to 76.
            double offset = output == 0 ? 0.5 : 128.5;
            for (int input = 0; input < 3; input++)
            {
                int block = (output * 3 + input) * 256;
                for (int value = 0; value < 256; value++)
                {
                    // Only input 0 (R) carries the offset, so each output adds it exactly once
                    // across its three blocks.
                    double product = coefficients[output][input] * value + (input == 0 ? offset : 0);
                    // Math.floor rounds the negative products of the Cr and Cb weights downward; a
                    // plain (int) cast would truncate them toward zero.
                    this.lookupTable[block + value] = (int) Math.floor(product * 65536);
                }
            }
        }
    }
}
