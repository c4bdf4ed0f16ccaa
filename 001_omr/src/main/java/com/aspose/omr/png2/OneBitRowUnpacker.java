package com.aspose.omr.png2;

import com.aspose.omr.file.ByteBuffer2;

class OneBitRowUnpacker extends SampleConverter {
    /**
     * Rows run to height and columns to width.
     */
    public OneBitRowUnpacker(int width, int height, boolean keepRaw) {
        super(width, height, keepRaw);
    }

    @Override
    public byte[] convert(byte[] data) {
        int position = 0;
        ByteBuffer2 buffer = new ByteBuffer2();
        try {
            // for each row in image
            for (int row = 0; row < height; row++) {
                // The bit position resets per row, so every row starts on a new byte and unused
                // trailing bits are skipped.
                int shift = 0;
                int head = 0;
                // for each column in image row
                for (int column = 0; column < width; column++) {
                    // load the next byte once all its bits are used
                    if (shift == 0) {
                        head = data[position++] & 0xFF;
                        shift = 8;
                    }

                    // Bits are read most significant first. For example, 0b10100000 yields 1, 0,
                    // 1, 0.
                    boolean value = ((head >> (shift - 1)) & 1) != 0;
                    int gray = value ? 1 : 0;
                    shift--;
                    // keepRaw keeps 0 and 1 as they are. Otherwise 1 becomes 255.
                    if (keepRaw) {
                        buffer.writeByte((byte) gray);
                    } else {
                        gray *= 255;
                        buffer.writeByte((byte) gray);
                    }
                }
            }

            return buffer.toArray();
        } finally {
            if (buffer != null) {
                buffer.dispose();
            }
        }
    }
}
