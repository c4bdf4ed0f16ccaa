/*
 * Base for segments that serialise themselves to a JpegDataWriter. It also has two static
 * factories used by the coding paths: one builds a byte-backed row source and the other a JPEG-LS
 * scan encoder.
 */
package com.aspose.omr.jpeg6;

public abstract class JpegSegment {
    public abstract void writeTo(JpegDataWriter output);

    public static RowHandler createBlockSource(int componentIndex, byte[] data, int startIndex, ScanParameters scanData, int blocksPerRow) {
        // 12-bit samples take 2 bytes each, so 100 samples per row give a 200-byte stride.
        int bytes_per_pixel = (scanData.getBitDepth() + 7) / 8;
        return new ByteRowSource(data, startIndex, bytes_per_pixel, blocksPerRow * bytes_per_pixel);
    }

    protected static JpegLsScanEncoder createEncoder(JpegDataWriter stream, ScanParameters scanData, ExtensionParams extensionParams) {
        FrameCodec header = BlockCoder.createHeader(scanData);
        StreamSink jlsParams = new StreamSink(stream);
        JpegLsScanEncoder scanEnc = new JpegLsScanEncoder(header, scanData, jlsParams);
        scanEnc.decodeParams(extensionParams);
        return scanEnc;
    }
}
