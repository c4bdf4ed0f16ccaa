/*
 * Parses an .ico file's directory and loads each icon's image bytes, which may lie anywhere in the
 * stream, into IconDirEntry objects. readIcons walks the fixed-size directory in order, jumps to
 * each image's offset and back, and calls readData for the bytes. A bad header or a short read
 * ends with a ComparerException.
 */
package com.aspose.omr.win32resources;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.file.BinaryReader;
import com.aspose.omr.file.ByteStream;

import java.io.ByteArrayOutputStream;

/**
 * Reads an icon file.
 */
class IconReader {

    /**
     * The input stream.
     */
    private final ByteStream stream;

    public IconReader(ByteStream stream) {
        this.stream = stream;
    }

    /**
     * Reads the given number of bytes in chunks, so the buffer grows only
     * with the data actually present in the stream.
     */
    private byte[] readData(int count) {
        // A negative size from the directory is rejected before any buffer is sized from it.
        if (count < 0) {
            throw new ComparerException("Invalid .ico file format");
        }
        final byte[] chunk = new byte[8192];
        // The starting capacity is capped at one chunk, so a huge declared size allocates memory
        // only as data arrives.
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(count, chunk.length));
        int remaining = count;
        while (remaining > 0) {
            final int n = stream.read(chunk, 0, Math.min(remaining, chunk.length));
            // A zero or negative read means the stream ended before count bytes were read, which
            // is treated as a corrupt file.
            if (n <= 0) {
                throw new ComparerException("Invalid .ico file format");
            }
            buffer.write(chunk, 0, n);
            remaining -= n;
        }
        return buffer.toByteArray();
    }

    /**
     * Read file to icon dir entries.
     */
    public IconDirEntry[] readIcons() {
        final BinaryReader reader = new BinaryReader(stream);
        try {
            final short reserved = reader.readInt16();
            final short type = reader.readInt16();
            // Type 1 marks an icon file; any other type, including a cursor file, is rejected.
            if (reserved != 0 || type != 1) {
                throw new ComparerException("Invalid .ico file format");
            }
            short count = reader.readInt16();
            final IconDirEntry[] entries = new IconDirEntry[count];
            for (int index = 0; index < count; index++) {
                final IconDirEntry entry = new IconDirEntry();
                entry.width = reader.readByte();
                entry.height = reader.readByte();
                entry.colorCount = reader.readByte();
                entry.reserved = reader.readByte();
                entry.planes = reader.readInt16();
                entry.bitCount = reader.readInt16();
                final int bytesInRes = reader.readInt32();
                final int imageOffset = reader.readInt32();
                // The position is saved and restored so the next entry is read from the directory,
                // straight after this sixteen-byte entry.
                final long savePos = stream.getPosition();
                stream.setPosition(imageOffset);
                entry.imageData = readData(bytesInRes);
                stream.setPosition(savePos);
                // fall back to the values stored in the bitmap header
                if ((entry.planes == 0 || entry.bitCount == 0) && entry.imageData.length < 16) {
                    throw new ComparerException("Invalid .ico file format");
                }
                if (entry.planes == 0) {
                    final int b13 = entry.imageData[12] & 0xFF;
                    final int b14 = entry.imageData[13] & 0xFF;
                    entry.planes = (short) (b13 | (b14 << 8));
                }
                if (entry.bitCount == 0) {
                    final int b15 = entry.imageData[14] & 0xFF;
                    final int b16 = entry.imageData[15] & 0xFF;
                    // The value is little-endian, so bytes 0x20 and 0x00 at offsets 14 and 15 give
                    // 32 bits per pixel.
                    entry.bitCount = (short) (b15 | (b16 << 8));
                }
                entries[index] = entry;
            }
            return entries;
        } finally {
            if (reader != null) reader.dispose();
        }
    }
}
