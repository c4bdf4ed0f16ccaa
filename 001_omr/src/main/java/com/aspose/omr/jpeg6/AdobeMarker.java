/*
 * Reads and writes the Adobe APP14 segment (marker bytes 0xFF 0xEE) that carries a version, two
 * flag words and a transform byte. read parses a segment body from a BitReader into the four
 * fields, or returns null when the body is not an Adobe block. write emits a fixed 14-byte-length
 * segment built from an existing marker. All multi-byte fields are big-endian.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.file.ByteStream;

/**
 * Adobe-specific marker.
 */
public class AdobeMarker {

    private int flags0;

    public final int getFlags0() {
        return flags0;
    }

    public final void setFlags0(int value) {
        flags0 = value;
    }

    private int flags1;

    public final int getFlags1() {
        return flags1;
    }

    public final void setFlags1(int value) {
        flags1 = value;
    }

    /**
     * Gets or sets the transform code.
     */
    private byte transform;

    public final byte getTransform() {
        return transform;
    }

    public final void setTransform(byte value) {
        transform = value;
    }

    private int version;

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int value) {
        version = value;
    }

    /**
     * Reads adobe marker.
     * @param reader JPEG stream reader.
     * @return Adobe marker.
     */
    public static AdobeMarker read(BitReader reader) {
        AdobeMarker marker = new AdobeMarker();

        int[] blockLength = {0};
        reader.readUInt16(blockLength);
        // The length field counts its own 2 bytes, so the body is length minus 2, clamped at 0.
        // The whole body is consumed even when it is rejected, which leaves the reader after the
        // segment.
        byte[] block = new byte[Math.max(blockLength[0] - 2, 0)];
        reader.read(block, 0, block.length);
        // Needs at least 12 bytes: the 5-byte "Adobe" tag, three 16-bit words and one transform
        // byte. Any bytes past index 11 are ignored.
        if (block.length >= 12 && (block[0] & 255) == 'A' && (block[1] & 255) == 'd' && (block[2] & 255) == 'o' && (block[3] & 255) == 'b' && (block[4] & 255) == 'e') {
            marker.setVersion(((block[5] & 255) << 8) + ((block[6] & 255)));
            marker.setFlags0(((block[7] & 255) << 8) + ((block[8] & 255)));
            marker.setFlags1(((block[9] & 255) << 8) + ((block[10] & 255)));
            marker.setTransform(block[11]);
        } else {
            // Callers must handle null for a short block or one without the tag.
            marker = null;
        }

        return marker;
    }

    /**
     * Writes Adobe specific marker to stream.
     * @param stream Destination stream.
     * @param marker Marker.
     */
    public static void write(ByteStream stream, AdobeMarker marker) {
        stream.writeByte((byte) 255);
        stream.writeByte((byte) 238);
        stream.writeByte((byte) 0); // Length MSB
        // 14 is the 2 length bytes plus the 12-byte block written below.
        stream.writeByte((byte) 14); // Length LSB
        byte[] block = new byte[12];
        block[0] = (byte) 'A';
        block[1] = (byte) 'd';
        block[2] = (byte) 'o';
        block[3] = (byte) 'b';
        block[4] = (byte) 'e';
        // Only the low 16 bits of each int field are written. For example, version 0x0164 becomes
        // bytes 0x01 and 0x64.
        block[5] = (byte) (marker.version >> 8);
        block[6] = (byte) (marker.version & 255);
        block[7] = (byte) (marker.flags0 >> 8);
        block[8] = (byte) (marker.flags0 & 255);
        block[9] = (byte) (marker.flags1 >> 8);
        block[10] = (byte) (marker.flags1 & 255);
        block[11] = marker.transform;
        stream.write(block, 0, block.length);
    }
}
