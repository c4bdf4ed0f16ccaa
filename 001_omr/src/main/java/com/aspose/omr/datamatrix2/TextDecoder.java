/*
 * Decodes a Text segment the same way as C40, except that the basic set holds lowercase letters
 * and shift 2 uses a fixed punctuation table. DataMatrixDecoder.splitTriple splits each byte pair
 * into three base-40 values. A shift chosen by the last value of one pair applies to the first
 * value of the next, because shift is declared outside the loop. The segment ends on byte 254 or
 * when the input runs out, and 0 (ASCII) is always returned.
 */
package com.aspose.omr.datamatrix2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bits.BitSource;

/**
 * <h1>Text data segment decoder</h1>
 */
public class TextDecoder implements SegmentDecoder {

    /**
     * Decode input to TEXT values
     *
     * @param input  Input
     * @param text   Text
     * @param output Output
     * @return Encoding mode
     */
    @Override
    public int decode(BitSource input, int[] text, msStringBuilder[] output,
                      int mode) {

        int shift = 0;

        boolean upperShift = false;

        int[] triplet = new int[3];

        do {

            // A single remaining byte cannot form a pair, so it is left unread for the decoder of
            // the returned mode, whereas C40 consumes it.
            if (input.available() == 8) {
                break;
            }

            int b0 = input.readBits(8);

            // Byte 254 is consumed and ends the segment, and the bytes after it go to the decoder
            // for the returned mode.
            if (b0 == 254) {
                break;
            }

            int b1 = input.readBits(8);

            DataMatrixDecoder.splitTriple(b0, b1, triplet);

            for (int i = 0; i < 3; i++) {

                int value = triplet[i];

                switch (shift) {

                    case 0:

                        if (value < 3) {
                            // Values 0, 1 and 2 select shift sets 1, 2 and 3 for the next value,
                            // which may come from the next pair.
                            shift = value + 1;
                        } else if (upperShift) {
                            // Index 14 is 'a' (97), and under upper shift it becomes 225.
                            output[0].append((char) ("*** 0123456789abcdefghijklmnopqrstuvwxyz"
                                    .charAt(value) + 128));
                            upperShift = false;
                        } else {
                            output[0].append("*** 0123456789abcdefghijklmnopqrstuvwxyz"
                                    .charAt(value));
                        }

                        break;

                    case 1:

                        if (upperShift) {
                            output[0].append((char) (value + 128));
                            upperShift = false;
                        } else {
                            output[0].append((char) value);
                        }

                        shift = 0;
                        break;

                    case 2:

                        // The table holds exactly 27 entries, so values 0 to 26 index it; for
                        // example, 0 is '!' and 26 is '_'.
                        if (value < 27) {

                            if (upperShift) {
                                output[0].append((char) ("!\"#$%&'()*+,-./:;<=>?@[\\]^_"
                                        .charAt(value) + 128));
                                upperShift = false;
                            } else {
                                output[0]
                                        .append("!\"#$%&'()*+,-./:;<=>?@[\\]^_".charAt(value));
                            }

                        } else if (value == 27) {

                            // ignored

                        } else if (value == 30) {
                            // UPPER SHIFT
                            upperShift = true;
                        }

                        // Each shift lasts for one value only, even when that value emitted
                        // nothing.
                        shift = 0;
                        break;

                    case 3:

                        if (upperShift) {
                            output[0].append((char) ("".charAt(value) + 128));
                            upperShift = false;
                        } else {
                            output[0].append("".charAt(value));
                        }

                        shift = 0;
                        break;

                }

            }

        } while (input.available() > 0);

        return 0;

    }

}
