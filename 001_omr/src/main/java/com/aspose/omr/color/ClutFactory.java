/*
 * Chooses the lookup table class by input channel count: 3 gives the trilinear Clut and 4 gives
 * Clut4D. Any other count throws FixedSizeException before any table data is read.
 */
package com.aspose.omr.color;

import com.aspose.omr.System.FixedSizeException;

class ClutFactory
{
    public static Clut create(final byte inputChannels, final byte outputChannels, final byte gridPoints, final byte precision) {
        switch (inputChannels) {
            case 3: {
                return new Clut(inputChannels, outputChannels, gridPoints, precision);
            }
            case 4: {
                return new Clut4D(inputChannels, outputChannels, gridPoints, precision);
            }
            default: {
                throw new FixedSizeException("Only 3D and 4D CLUT are supported");
            }
        }
    }
}
