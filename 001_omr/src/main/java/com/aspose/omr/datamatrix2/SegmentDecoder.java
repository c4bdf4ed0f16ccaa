package com.aspose.omr.datamatrix2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bits.BitSource;

/**
 * Data segment decoder interface
 */
public interface SegmentDecoder {

    /**
     * Decode input
     *
     * @param input    Input
     * @param text     Text
     * @param position Position
     * @param mode     Current mode
     * @return Encoding mode
     */
    int decode(BitSource input, int[] text, msStringBuilder[] position,
               int mode);

}
