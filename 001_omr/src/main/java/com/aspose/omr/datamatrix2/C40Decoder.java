/*
 * Decodes a C40 segment. Each byte pair is split into three base-40 values, which either index a
 * basic set of space, digits and capitals or select one of three shift sets for the next value.
 * Shift 1 emits the value as a raw char, shift 2 takes punctuation from CharacterSets.shift2Chars
 * or sets upper shift, and shift 3 emits 96 plus the value. Upper shift adds 128 to the next
 * emitted char. Decoding stops on byte 254, on an empty input or after a lone final byte, and
 * always returns 0 (ASCII).
 */
package com.aspose.omr.datamatrix2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bits.BitSource;
import com.aspose.omr.charsets.CharacterSets;

/**
 * <h1>C40 data segment decoder</h1>
 */
public class C40Decoder implements SegmentDecoder {

    /**
     * Decode input to C40 values
     *
     * @param input  Input
     * @param text   Text
     * @param output Output
     * @return Encoding mode
     */
    @Override
    public int decode(BitSource input, int[] text, msStringBuilder[] output,
                      int mode) {

        int pendingShift = 0;

        boolean upperShift = false;

        int[] triplet = new int[3];

        do {

            // Bit count taken before reading; exactly 8 means only one byte is left.
            long remaining = input.available();

            if (remaining == 0) {
                break;
            }

            int b0 = input.readBits(8);

            if (b0 == 254) {
                break;
            }

            // A lone last byte has no partner, so b1 becomes 0 and the byte is emitted below as b0
            // - 1; for example, 66 gives 'A'.
            int b1 = remaining == 8 ? 0 : input.readBits(8);

            // Example: bytes 91 and 11 give 91 * 256 + 11 - 1 = 23306, which splits into 14, 22
            // and 26, and the basic set maps those to 'A', 'I' and 'M'.
            DataMatrixDecoder.splitTriple(b0, b1, triplet);

            if (remaining == 8) {
                output[0].append((char) (b0 - 1));
            } else {

                int count = 3;

                // A shift chosen by the last value of the previous triplet applies to the first
                // value here; pendingShift is cleared so it is used only once.
                int shift = pendingShift;

                pendingShift = 0;

                for (int i = 0; i < 3; i++) {

                    int value = triplet[i];

                    switch (shift) {

                        case 0: // basic set
                            // Values 0, 1 and 2 emit nothing and choose shift set 1, 2 or 3 for
                            // the next value.
                            if (value < 3) {

                                shift = value + 1;

                                // a shift in the last position carries over to the next triplet
                                if (i == 2) {
                                    pendingShift = shift;
                                }

                            } else if (upperShift) {

                                // Indexes 0 to 2 never reach here because those values select
                                // shifts; 3 is space, 4 to 13 are digits and 14 to 39 are 'A' to
                                // 'Z'. Under upper shift, 'A' (65) becomes 193.
                                output[0].append((char) (("*** 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                                        .charAt(value) + 128)));

                                upperShift = false;

                            } else {

                                output[0].append("*** 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                                        .charAt(value));

                            }

                            break;

                        case 1: // shift 1

                            if (upperShift) {
                                output[0].append((char) (value + 128));
                                upperShift = false;
                            } else {
                                output[0].append((char) value);
                            }

                            shift = 0;

                            break;

                        case 2: // shift 2
                            // Values from 27 up emit nothing; 30 also turns on upper shift for the
                            // next emitted char.
                            if (value < 27) {

                                if (upperShift) {

                                    output[0].append((char) (CharacterSets.shift2Chars.charAt(value) + 128));
                                    upperShift = false;

                                } else {
                                    output[0].append(CharacterSets.shift2Chars.charAt(value));
                                }

                            } else if (value == 27) {

                                // ignored

                            } else if (value == 30) {
                                upperShift = true;
                            }

                            shift = 0;
                            break;

                        case 3: // shift 3
                            if (upperShift) {
                                // Shift 3 maps value 1 to 97 ('a'), and the same value under upper
                                // shift gives 225.
                                output[0].append((char) (96 + 128 + value));
                                upperShift = false;
                            } else {
                                output[0].append((char) (96 + value));
                            }

                            shift = 0;
                            break;

                    }

                }

            }

        } while (input.available() > 0);

        return 0;

    }

}
