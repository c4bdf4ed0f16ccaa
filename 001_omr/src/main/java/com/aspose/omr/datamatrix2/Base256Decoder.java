/*
 * Reads one Base 256 segment: a length prefix, then that many bytes, each unrandomized by its
 * position and appended as ISO-8859-1 text. It always returns 0, which latches back to ASCII.
 */
package com.aspose.omr.datamatrix2;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bits.BitSource;

/**
 * <h1>Base 256 data segment decoder</h1>
 */
public class Base256Decoder implements SegmentDecoder {

    /**
     * Decode input to base 256 values
     *
     * @param input  Input
     * @param text   Text
     * @param output Output
     * @return Encoding mode
     */
    @Override
    public int decode(BitSource input, int[] text, msStringBuilder[] output,
                      int mode) {

        // Position index used for unrandomizing; it starts one past the current byte offset and
        // grows by one for every byte read, the length bytes included.
        int counter = 1 + input.getByteOffset();

        int b0 = DataMatrixDecoder.unrandomize(input.readBits(8), counter++) & 0xff;

        int length = 0;

        // A zero length means the data runs to the end of the input; b0 has already been read, so
        // the offset excludes it.
        if (b0 == 0) {
            length = input.getByteLength() - input.getByteOffset();
        } else if (b0 < 250) {
            length = b0;
        } else {

            int b1 = DataMatrixDecoder
                    .unrandomize(input.readBits(8), counter++) & 0xff;

            // Two-byte length: b0 = 251 and b1 = 10 give 250 * 2 + 10 = 510 bytes.
            length = 250 * (b0 - 249) + b1;

        }

        byte[] bytes = new byte[length];

        for (int i = 0; i < length; i++) {
            bytes[i] = DataMatrixDecoder.unrandomize(input.readBits(8), counter++);
        }

        // ISO-8859-1 maps each byte 0 to 255 to the char of the same value, so every byte yields
        // exactly one char.
        Encoding ascii = Encoding.getEncoding("ISO8859-1");

        output[0].append(ascii.getString(bytes, 0, bytes.length));

        return 0;

    }

}
