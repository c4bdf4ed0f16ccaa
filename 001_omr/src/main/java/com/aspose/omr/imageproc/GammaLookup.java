/*
 * Fills the inherited 256-entry table with a gamma curve rounded by +0.5 and capped at 255; the
 * default gamma is 1.8.
 */
package com.aspose.omr.imageproc;

public class GammaLookup extends LookupTransform
{
    public GammaLookup()
    {
        this(1.8);
    }

    public GammaLookup(double g)
    {
        // Precomputed gamma curve lookup table:
        for (int i = 0; i < table.length; i++)
        {
            table[i] = (byte)Math.min(255, Math.pow(i / 255.0, g) * 255 + 0.5);
        }
    }
}
