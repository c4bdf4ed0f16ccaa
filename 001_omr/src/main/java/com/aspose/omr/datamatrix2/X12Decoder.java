/*
 * Decodes an ANSI X12 segment: each byte pair is split into three base-40 values, and each value
 * maps straight to one char with no shift states. The segment ends on byte 254, on an empty input,
 * or when one byte is left, which is not consumed. It always returns 0 (ASCII).
 */
package com.aspose.omr.datamatrix2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bits.BitSource;

/**
 * <h1>ANSI X12 data segment decoder</h1>
 */
public class X12Decoder implements SegmentDecoder {

    /**
     * Decode input to ANSI X12 values
     *
     * @param input  Input
     * @param text   Text
     * @param output Output
     * @return Encoding mode
     */
    @Override
    public int decode(BitSource input, int[] text, msStringBuilder[] output,
                      int mode) {

        int[] triplet = new int[3];

        do {

            // With exactly 8 bits left no pair can be read, so the lone byte is left for the ASCII
            // decoder.
            if (input.available() == 8) {
                break;
            }

            int b0 = input.readBits(8);

            if (b0 == 254) {
                break;
            }

            int b1 = input.readBits(8);

            DataMatrixDecoder.splitTriple(b0, b1, triplet);

            for (int i = 0; i < 3; i++) {

                int v0 = triplet[i];

                // Values outside 0 to 39 match no case and emit nothing; splitTriple gives 40 as
                // the first value when the first byte is 255.
                switch (v0) {

                    case 0:
                        output[0].append('\r');
                        break;

                    case 1:
                        output[0].append('*');
                        break;

                    case 2:
                        output[0].append('>');
                        break;

                    case 3:
                        output[0].append(' ');
                        break;

                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        // Values 4 to 13 map to '0' to '9', since 4 + 44 = 48.
                        output[0].append((char) (44 + v0));
                        break;

                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                        // Values 14 to 39 map to 'A' to 'Z': 14 + 51 = 65 and 39 + 51 = 90.
                        output[0].append((char) (51 + v0));
                        break;

                }

            }

        } while (input.available() > 0);

        return 0;

    }

}
