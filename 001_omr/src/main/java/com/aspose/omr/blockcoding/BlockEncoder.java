/*
 * Holds the frame of a JPEG scan and turns 64-sample blocks into rounded DCT coefficients using
 * its own DctTransform. initialize only sets a flag that isInitialized reports, and
 * transformBlocks runs whether or not it was called.
 */
package com.aspose.omr.blockcoding;

import com.aspose.omr.basis.DctTransform;
import com.aspose.omr.jpeg6.FrameInfo;

/**
 * Turns the sample blocks of one scan into DCT coefficient blocks for the entropy coder.
 */
public class BlockEncoder
{
    private final FrameInfo frame;
    private final DctTransform dct = new DctTransform();
    private boolean initialized;

    public BlockEncoder(FrameInfo frame)
    {
        this.frame = frame;
    }

    public FrameInfo getFrame()
    {
        return frame;
    }

    public void initialize()
    {
        initialized = true;
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    /**
     * Transforms each 64-sample block; the coefficients are rounded to whole numbers.
     */
    public short[][] transformBlocks(short[][] blocks)
    {
        // One output block per input block, in the same order; an empty input gives an empty
        // result.
        short[][] result = new short[blocks.length][];
        for (int i = 0; i < blocks.length; i++)
        {
            double[] coefficients = dct.transform(blocks[i]);
            result[i] = new short[64];
            for (int k = 0; k < 64; k++)
            {
                // Math.round rounds halves upward (-2.5 becomes -2), and the short cast wraps any
                // value outside the short range.
                result[i][k] = (short) Math.round(coefficients[k]);
            }
        }
        return result;
    }
}
