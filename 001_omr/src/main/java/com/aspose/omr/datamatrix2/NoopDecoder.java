package com.aspose.omr.datamatrix2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bits.BitSource;

/**
 * <h1>Decoder that ends decoding</h1>
 */
public class NoopDecoder implements SegmentDecoder {

    /**
     * <h1>Decodes data from the given input, using the given mode</h1>
     *
     * @param input  Input
     * @param text   Text
     * @param output Output
     * @return Encoding mode
     */
    @Override
    public int decode(BitSource input, int[] text, msStringBuilder[] output,
                      int mode) {

        // switch to the end mode
        return -1;

    }

}
