/*
 * Reads and writes palettes as packed 3-byte RGB triples, and reads and writes data as
 * length-prefixed sub-blocks ended by a zero byte, the layout GIF uses. Reading fails with
 * DecodeException when the stream returns fewer bytes than needed; the OffsetStream overloads pass
 * through to the base stream.
 */
package com.aspose.omr.gif;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.arrays.IntArrays;
import com.aspose.omr.exceptions2.DecodeException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging.ImageUtils;
import com.aspose.omr.imaging.IndexedPalette;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.palette.ColorTable;

public class PaletteIo {
    private static final int BYTES_PER_COLOR = 3;

    public static ColorTable readPalette(OffsetStream stream, int paletteSize) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        if (paletteSize <= 0) {
            throw new FixedSizeException("palSize");
        }

        // Three bytes per entry, so 256 colors need 768 bytes.
        int paletteLength = paletteSize * BYTES_PER_COLOR;

        int[] resultPalette = IntArrays.createIntArray(paletteSize);

        byte[] paletteData = new byte[paletteLength];

        // A single read must return every byte; a short read throws rather than leaving entries
        // unset.
        if (paletteLength != stream.read(paletteData)) {
            throw new DecodeException("Cannot load palette. Not enough bytes to read from the stream.");
        }

        for (int i = 0; i < paletteSize; i++) {
            // Each triple is taken as unsigned red, green and blue and turned into an int color
            // through ImageUtils.
            resultPalette[i] = ImageUtils.toArgb(ImageUtils.fromRgb(
                    paletteData[i * BYTES_PER_COLOR] & 0xFF,
                    paletteData[i * BYTES_PER_COLOR + 1] & 0xFF,
                    paletteData[i * BYTES_PER_COLOR + 2] & 0xFF
            ));
        }

        return new IndexedPalette(resultPalette);
    }

    public static void writePalette(OffsetStream stream, ColorTable palette) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        if (palette == null) {
            throw new ArgumentNullException("palette");
        }

        int[] itemCount = palette.getValues();

        byte[] colors = new byte[itemCount.length * BYTES_PER_COLOR];

        int writeOffset = 0;

        // Only the red, green and blue bytes of each color are written, three per entry, so alpha
        // is dropped.
        for (int color : itemCount) {
            byte r = (byte) ((color >> 16) & 0xFF);
            byte g = (byte) ((color >> 8) & 0xFF);
            byte b = (byte) ((color) & 0xFF);

            colors[writeOffset++] = r;
            colors[writeOffset++] = g;
            colors[writeOffset++] = b;
        }

        stream.write(colors);
    }

    public static byte[] readBytes(OffsetStream streamContainer, int itemCount) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        byte[] data = new byte[itemCount];

        if (streamContainer.read(data) != itemCount) {
            throw new DecodeException("Cannot load data. There is not enough bytes to read from stream.");
        }

        return data;
    }

    public static void writeSubBlocks(byte[] data, OffsetStream container) {
        writeSubBlocks(data, container.getBaseStream());
    }

    /**
     * Splits data into blocks of at most 255 bytes, each preceded by its length byte, then writes
     * a zero byte; 600 bytes become blocks of 255, 255 and 90. Null data writes only the
     * terminator.
     */
    public static void writeSubBlocks(byte[] data, ByteStream stream) {

        if (data != null) {
            for (int i = 0; i < ArrayBase.getUnderlyingValue(data).getLength(); ) {
                int blockSize = MathHelper.min(255,
                        ArrayBase.getUnderlyingValue(data).getLength() - i);

                stream.writeByte((byte) blockSize);
                stream.write(data, i, blockSize);

                i += blockSize;
            }
        }

        stream.writeByte((byte) 0);
    }

    public static byte[] readSubBlocks(OffsetStream stream) {
        return readSubBlocks(stream.getBaseStream());
    }

    /**
     * Makes two passes: it first sums block lengths by skipping each payload, then seeks back to
     * the start and reads the payloads into one array.
     */
    public static byte[] readSubBlocks(ByteStream stream) {
        long position = stream.getPosition();

        int dataLength = 0;

        int blockSize = stream.readByte();

        // First pass: skip over the blocks to find the total data length
        while (blockSize != 0) {
            dataLength += blockSize;

            stream.seek(blockSize, 1);

            blockSize = stream.readByte();

            // When readByte gives -1, scanning stops and a one-byte array holding zero is returned
            // instead of data.
            if (blockSize == -1) {
                return new byte[]{0x00};
            }
        }

        byte[] resulBuffer = new byte[dataLength];

        stream.seek(position, 0);

        for (int i = 0; i < dataLength; ) {
            blockSize = stream.readByte();

            // Each block must arrive complete; a short read throws DecodeException.
            if (stream.read(resulBuffer, i, blockSize) != blockSize) {
                throw new DecodeException("Cannot load application data. There is not enough bytes to read from stream.");
            }
            i += blockSize;
        }

        // Consumes the zero terminator so the stream sits after the sub-blocks.
        stream.readByte();

        return resulBuffer;
    }
}
