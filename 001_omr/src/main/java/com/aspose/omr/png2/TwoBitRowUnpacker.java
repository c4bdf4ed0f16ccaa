/*
 * Expands rows of 2-bit samples into one byte per sample, either raw 0..3 or scaled to 0..255.
 * Each row starts on a fresh byte, since shift is reset per row.
 */
package com.aspose.omr.png2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.file.ByteBuffer2;

class TwoBitRowUnpacker extends SampleConverter {
    public TwoBitRowUnpacker(int width, int height, boolean keepRaw) {
        super(width, height, keepRaw);
    }

    @Override
    public byte[] convert(final byte[] data) {
        int position = 0;
        ByteBuffer2 result = new ByteBuffer2();
        try {
            for (int y = 0; y < height; ++y) {
                int shift = 0;
                int head = 0;
                for (int x = 0; x < width; ++x) {
                    if (shift <= 0) {
                        head = data[position++] & 255;
                        shift = 7;
                    }

                    // shift steps 7, 5, 3, 1, so the byte 0x9C yields 2, 1, 3, 0; at -1 the next
                    // byte loads.
                    int sample = (head >> (shift - 1)) & 3;
                    shift -= 2;
                    if (keepRaw) {
                        result.writeByte((byte) sample);
                    } else {
                        // Scales 0..3 to 0..255. For example, 1 gives 255/3 before rounding.
                        sample = sample * 255;
                        // For example, 2 gives 510 / 3 = 170.
                        sample = (int) MathHelper.round(sample / 3.0);
                        result.writeByte((byte) sample);
                    }
                }
            }

            return result.toArray();
        } finally {
            if (result != null) {
                result.dispose();
            }

        }
    }
}
