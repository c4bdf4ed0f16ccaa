/*
 * Writes JPEG marker segments from a marker code and a ready-built payload. The factories assemble
 * payloads for a JPEG-LS frame header, an LSE preset-parameter segment and a scan header. writeTo
 * prefixes any payload with 0xFF, the marker and a length field.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.runtime.Debug;

public class MarkerSegment extends JpegSegment {
    private final byte marker;
    private final byte[] payload;

    // Constructors

    public MarkerSegment(byte marker, byte[] payload) {
        this.marker = marker;
        this.payload = payload;
    }

    // Internal methods

    public static MarkerSegment createFrameHeader(int width, int height, int sampleBits, int components, byte[] hSamp, byte[] vSamp) {
        // These ranges match the field widths the values are masked to below.
        Debug.assertTrue(width >= 0 && width <= 0xFFFF, "The image width is out of range.");
        Debug.assertTrue(height >= 0 && height <= 0xFFFF, "The image height is out of range.");
        Debug.assertTrue(sampleBits > 0 && sampleBits <= 0xFF, "The bitsPerSample is out of range.");
        Debug.assertTrue(components > 0 && components <= 0xFE, "The component count is out of range.");

        ByteBuffer2 payloadStream = new ByteBuffer2();
            payloadStream.writeByte((byte) sampleBits);
            writeUInt16(payloadStream, height & 0xFFFF);
            writeUInt16(payloadStream, width & 0xFFFF);
            payloadStream.writeByte((byte) components);

            // Each component gets an id starting at 1, then a sampling byte with the horizontal
            // factor in the high nibble and the vertical one in the low nibble, then a zero byte.
            // Both factors default to 1 when the arrays are null. Three components give 6 + 9 = 15
            // payload bytes.
            for (int id = 0; id < components; id++) {
                int hv = ((hSamp == null ? 1 : hSamp[id]) << 4) | (vSamp == null ? 1 : vSamp[id]);

                payloadStream.writeByte((byte) (id + 1));
                payloadStream.writeByte((byte) hv);
                payloadStream.writeByte((byte) 0); // quantization table
            }
            // -9: JPEG-LS start of frame
            return new MarkerSegment((byte) -9, payloadStream.toArray());

    }

    public static MarkerSegment createExtension(ExtensionParams parameters) {
        ByteBuffer2 payloadStream = new ByteBuffer2();
            // Preset type 1 followed by five big-endian values, 11 bytes in all, which matches
            // what JpegDecoder.readExtension consumes.
            payloadStream.writeByte((byte) 1);
            writeUInt16(payloadStream, parameters.getMaxValue() & 65535);
            writeUInt16(payloadStream, parameters.getThreshold1() & 65535);
            writeUInt16(payloadStream, parameters.getThreshold2() & 65535);
            writeUInt16(payloadStream, parameters.getThreshold3() & 65535);
            writeUInt16(payloadStream, parameters.getResetValue() & 65535);
            // -8: JPEG-LS preset parameters
            return new MarkerSegment((byte) -8, payloadStream.toArray());
    }

    public static MarkerSegment createScanHeader(int firstComponent, int scanComponents, int allowedLossyError, int interleaveMode) {
        Debug.assertTrue(firstComponent >= 0, "The component index must be a non-negative integer.");
        Debug.assertTrue(scanComponents > 0, "The component coutn must be a positive integer.");

        ByteBuffer2 payloadStream = new ByteBuffer2();
            // Payload: component count, two bytes per component (id and zero), then the
            // lossy-error limit, interleave mode and a zero byte. One component gives 6 bytes.
            payloadStream.writeByte((byte) scanComponents);
            for (int c = 0; c < scanComponents; c++) {
                payloadStream.writeByte((byte) (firstComponent + c));
                payloadStream.writeByte((byte) 0);
            }
            payloadStream.writeByte((byte) allowedLossyError);
            payloadStream.writeByte((byte) interleaveMode);
            payloadStream.writeByte((byte) 0);

        // -38: start of scan
        return new MarkerSegment((byte) -38, payloadStream.toArray());
    }

    @Override
    public void writeTo(JpegDataWriter output) {
        output.writeByte((byte) 0xFF);
        output.writeByte(this.marker);
        // The length counts its own two bytes but not the marker, so a 15-byte payload gives 17.
        output.writeShort((2 + this.payload.length) & 0xFFFF);
        output.writeRange(this.payload, 0, this.payload.length);
    }

    private static void writeUInt16(ByteStream stream, int value) {
        // High byte then low byte: 300 gives 0x01 and 0x2C.
        stream.writeByte((byte) (((value & 0xFFFF) / 256) & 0xFF));
        stream.writeByte((byte) (((value & 0xFFFF) % 256) & 0xFF));
    }
}
