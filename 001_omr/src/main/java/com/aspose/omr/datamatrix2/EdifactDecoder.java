package com.aspose.omr.datamatrix2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bits.BitSource;

/**
 * <h1>EDIFACT data segment decoder</h1>
 */
public class EdifactDecoder implements SegmentDecoder {

    /**
     * Decode input to EDIFACT values
     *
     * @param input  Input
     * @param text   Text
     * @param output Output
     * @return Encoding mode
     */
    @Override
    public int decode(BitSource input, int[] text, msStringBuilder[] output,
                      int mode) {

        while (input.available() > 0) {

            if (input.available() < 4 * 6) {
                break;
            }

            for (int i = 0; i < 4; i++) {

                int value = input.readBits(6);

                if (value == 31) {

                    if (i < 3) {
                        input.readBits(2 * (i + 1));
                    }

                    return 0; // == Latch to ASCII

                }

                if (value >= 0 && value <= 30) {
                    value += 64;
                }

                output[0].append((char) value);
            }

        }

        return 0;

    }

}
