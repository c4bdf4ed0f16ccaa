package com.aspose.omr.datamatrix2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bits.BitSource;

/**
 * <h1>ASCII data segment decoder</h1>
 */
public class AsciiDecoder implements SegmentDecoder {

    /**
     * FNC1 seen as the first codeword (GS1) or as the second one (AIM).
     */
    public Fnc1Flags flags = new Fnc1Flags();

    /**
     * Set once the message has ended with a pad codeword or with the last codeword.
     */
    public boolean finished = false;

    private String trailer = "";

    /**
     * Decode input to ASCII values until a latch to another encodation or the end
     *
     * @param input  Input
     * @param text   Text
     * @param output Output
     * @return Encoding mode
     */
    @Override
    public int decode(BitSource input, int[] text, msStringBuilder[] output,
                      int mode) {

        boolean upperShift = false;

        while (input.available() >= 8) {

            int index = input.getByteOffset();
            int value = input.readBits(8);

            if (value == 0) {
                return Mode.END;
            } else if (value <= 128) {
                // ASCII data (value - 1), upper half after an upper shift
                output[0].append((char) (upperShift ? value - 1 + 128 : value - 1));
                upperShift = false;
            } else if (value == 129) {
                // pad: end of message
                return end(output);
            } else if (value <= 229) {
                // two digits 00 to 99
                int digits = value - 130;
                if (digits < 10) {
                    output[0].append('0');
                }
                output[0].append(String.valueOf(digits));
            } else {
                switch (value) {
                    case 230:
                        return Mode.C40;
                    case 231:
                        return Mode.BASE256;
                    case 232:
                        if (index == 0) {
                            flags.fnc1First = true;
                        } else if (index == 1) {
                            flags.fnc1Second = true;
                        } else {
                            output[0].append((char) 29);
                        }
                        break;
                    case 233:
                        return Mode.STRUCTURED_APPEND;
                    case 234:
                        // reader programming: nothing to output
                        break;
                    case 235:
                        upperShift = true;
                        break;
                    case 236:
                        output[0].append("[)>\u001E05\u001D");
                        trailer = "\u001E\u0004";
                        break;
                    case 237:
                        output[0].append("[)>\u001E06\u001D");
                        trailer = "\u001E\u0004";
                        break;
                    case 238:
                        return Mode.ANSI_X12;
                    case 239:
                        return Mode.TEXT;
                    case 240:
                        return Mode.EDIFACT;
                    case 241:
                        // ECI designator: one to three codewords, not applied to the text
                        if (input.available() >= 8) {
                            int c1 = input.readBits(8);
                            if (c1 >= 128 && input.available() >= 8) {
                                int c2 = input.readBits(8);
                                if (c1 >= 192 && input.available() >= 8) {
                                    input.readBits(8);
                                }
                            }
                        }
                        break;
                    default:
                        // not a valid codeword
                        return Mode.END;
                }
            }
        }

        return end(output);
    }

    private int end(msStringBuilder[] output) {
        output[0].append(trailer);
        trailer = "";
        finished = true;
        return Mode.END;
    }
}
