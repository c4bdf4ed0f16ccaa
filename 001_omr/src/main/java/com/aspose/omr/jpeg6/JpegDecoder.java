/*
 * Decodes a JPEG-LS stream into one byte array per component. decode first walks the marker
 * segments up to the first start-of-scan through skipToScan, where readFrameHeader and
 * readExtension fill frameInfo. It then reads the scan header and hands each component buffer,
 * wrapped in a row handler, to a scan decoder reading through a BitInputStream. Interleave mode 0
 * gives each component its own scan and header; modes 1 and 2 decode all components from a single
 * scan. A region set through flushInto before decode limits the decoded area; otherwise the full
 * frame is used.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.numbers.NumberFormatter;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.jpeg5.IntMath;
import com.aspose.omr.jpeg5.JpegMarker;
import com.aspose.omr.xmp.XmpBaseException;

public class JpegDecoder {
    /**
     * Frame and scan settings filled from the headers; decode reads and updates this same
     * instance.
     */
    private ScanParameters frameInfo;
    /**
     * Area to decode; it is replaced by the full frame when still empty at decode time.
     */
    private IntRectangle region;

    // Constructors

    public JpegDecoder() {
        this.region = new IntRectangle();
        this.frameInfo = new ScanParameters();
    }

    // Properties

    public final ScanParameters getFrameInfo() {
        return this.frameInfo;
    }

    public final void setFrameInfo(ScanParameters value) {
        this.frameInfo = value;
    }

    public final IntRectangle getRegion() {
        return this.region;
    }

    // Internal methods

    public final void flushInto(IntRectangle region) {
        // Sets the decode region from the argument; it only affects a later decode call.
        region.copyTo(this.region);
    }

    public final byte[][] decode(PositionedStream input) {
        // Consumes everything up to and including the first SOS marker, filling frameInfo from the
        // frame header on the way.
        skipToScan(input);
        if (this.region.isEmpty()) {
            this.region = new IntRectangle(0,0,this.frameInfo.getWidth(), this.frameInfo.getHeight());
        }
        byte[][] result = new byte[this.frameInfo.getComponentCount()][];

        // true because skipToScan already consumed the SOS marker, so only the header body is
        // read.
        readScanHeader(true, input);
        // These maxima are divisors in the per-component size computation below, so zero is
        // rejected.
        if ((this.frameInfo.getMaxLevelA() & 0xFF) == 0 || (this.frameInfo.getMaxLevelB() & 0xFF) == 0) {
            throw new XmpBaseException("InvalidCompressedData");
        }
        int rowStride;
        int[] numArray3;
        int x;
        if (this.frameInfo.getInterleaveMode() == 0) {
            for (int i = 0; i < this.frameInfo.getComponentCount(); i++) {
                numArray3 = new int[2];
                numArray3[0] = this.frameInfo.getScanData()[i] & 0xFF;
                numArray3[1] = region.getWidth();
                // Region width scaled by the component factor over the maximum, rounded up. Factor
                // 1, width 101 and maximum 2 give ceil(101 / 2) = 51.
                x = IntMath.divideCeil(numArray3[0] * numArray3[1], this.frameInfo.getMaxLevelA() & 0xFF);
                numArray3 = new int[2];
                numArray3[0] = this.frameInfo.getPreviousLine()[i] & 0xFF;
                numArray3[1] = region.getHeight();
                rowStride = IntMath.divideCeil(numArray3[0] * numArray3[1], this.frameInfo.getMaxLevelB() & 0xFF);
                // Size is width × rows × bytes per sample, where (bitDepth + 7) / 8 gives 1 for
                // 8-bit samples and 2 for 12- or 16-bit samples.
                result[i] = new byte[componentBufferSize(x, rowStride, ((this.frameInfo.getBitDepth()) + 7) / 8)];
                // A fresh bit reader starts at the stream's current position, just after this
                // scan's header.
                BitInputStream bitInputStream = new BitInputStream(input);
                int startX = 0;
                JpegLsScanDecoder blockCoder = createDecoder(this.frameInfo, this.frameInfo.getRestartMarkers(), bitInputStream);
                RowHandler rowHandler = JpegSegment.createBlockSource(i, result[i], startX, this.frameInfo, x);
                blockCoder.decodeBandRegion(i, rowHandler, region.copy());
                // Step back over the bytes the bit reader buffered but did not consume
                input.setPosition(input.getPosition() - bitInputStream.available());
                // Every component except the last is followed by its own SOS header, which is read
                // before the next pass.
                if (i < (this.frameInfo.getComponentCount() - 1)) {
                    readScanHeader(false, input);
                }
            }
        } else {
            RowHandler[] rowHandlers = new RowHandler[this.frameInfo.getComponentCount()];
            for (int i = 0; i < this.frameInfo.getComponentCount(); i++) {
                int[] numArray = new int[2];
                numArray[0] = this.frameInfo.getScanData()[i] & 0xFF;
                numArray[1] = region.getWidth();
                x = IntMath.divideCeil(numArray[0] * numArray[1], this.frameInfo.getMaxLevelA() & 0xFF);
                numArray = new int[2];
                numArray[0] = this.frameInfo.getPreviousLine()[i] & 0xFF;
                numArray[1] = region.getHeight();
                rowStride = IntMath.divideCeil(numArray[0] * numArray[1], this.frameInfo.getMaxLevelB() & 0xFF);
                result[i] = new byte[componentBufferSize(x, rowStride, ((this.frameInfo.getBitDepth()) + 7) / 8)];
                // All handlers are built before decoding, since the single scan carries every
                // component.
                rowHandlers[i] = JpegSegment.createBlockSource(i, result[i], 0, this.frameInfo, x);
            }

            BitInputStream bitInputStream = new BitInputStream(input);

            BlockCoder blockCoder =  createDecoder(this.frameInfo, this.frameInfo.getRestartMarkers(), bitInputStream);
            // Modes 1 and 2 select the two interleaved row-decoding routines; any other value is
            // rejected.
            switch (this.frameInfo.getInterleaveMode()) {
                case 1:
                    blockCoder.decodeRegionRows(rowHandlers, region.copy());
                    break;

                case 2:
                    blockCoder.decodeRegionRowsAlt(rowHandlers, region.copy());
                    break;

                default:
                    throw new ArgumentOutOfRangeException();
            }
            // Same step back as in the per-component path, leaving the stream right after the
            // consumed scan data.
            input.setPosition(input.getPosition() - bitInputStream.available());
        }
        return result;
    }

    public final void skipToScan(PositionedStream input) {
        // -40: start of image
        if (readMarker(input) != -40) {
            throw new XmpBaseException("Invalid compressed data");
        }
        while (true) {
            byte marker = readMarker(input);
            // -38: start of scan
            if (marker == -38) {
                return;
            }
            // The segment length counts its own two bytes, and whatever readSegment did not
            // consume is skipped by seeking. For example, a frame header of length 17 with three
            // components gives 17 - 2 - 15 = 0 bytes to skip.
            int num2 = (readUInt16(input) - 2) - readSegment(marker, input);
            // A negative remainder means the parser read past the declared segment length.
            if (num2 < 0) {
                throw new XmpBaseException("InvalidCompressedData");
            }
            input.seek(num2, 1);
        }
    }

    public final void readScanHeader(boolean start, PositionedStream input) {
        // Later scans in mode 0 start with their own marker here, which must be 0xFF followed by
        // the SOS code.
        if (!start) {
            if (input.readByte() != 255) {
                throw new XmpBaseException("Missing JPEG SOS marker");
            }
            if (input.readByte() != 218) {
                throw new XmpBaseException("Missing JPEG SOS marker");
            }
        }
        // The segment length is read and ignored; the fields are parsed directly.
        readUInt16(input);
        int num = input.readByte();
        // A scan carries either one component or all of them.
        if ((num != 1) && (num != this.frameInfo.getComponentCount())) {
            throw new XmpBaseException("Parameter value not supported");
        }
        for (int i = 0; i < num; i++) {
            // The two bytes of each component entry are skipped unchecked.
            input.readByte();
            input.readByte();
        }
        this.frameInfo.setNearLimit(input.readByte());
        this.frameInfo.setInterleaveMode(input.readByte());
        // The byte after the interleave mode must be zero.
        if (input.readByte() != 0) {
            throw new XmpBaseException("InvalidCompressedData");
        }
        // Stride is computed only when not already set. Region width 100, three interleaved
        // components and 8-bit samples give 300; mode 0 counts one component.
        if (this.frameInfo.getStride() == 0) {
            int num3 = region.getWidth();
            int num4 = this.frameInfo.getInterleaveMode() == 0 ? 1 : this.frameInfo.getComponentCount();
            this.frameInfo.setStride((num3 * num4) * (((this.frameInfo.getBitDepth()) + 7) / 8));
        }
    }

    private static JpegLsScanDecoder createDecoder(ScanParameters frameInfo, ExtensionParams externalParams, ScanCallback input) {
        // Builds the codec for frameInfo, then applies the preset parameters taken from the LSE
        // segment.
        FrameCodec header = BlockCoder.createHeader(frameInfo);
        JpegLsScanDecoder jpegLsScanDecoder = new JpegLsScanDecoder(header, frameInfo, input);
        jpegLsScanDecoder.decodeParams(externalParams);
        return jpegLsScanDecoder;
    }

    private static int componentBufferSize(int width, int height, int bytesPerSample) {
        // Multiplies in long so an oversized product is caught instead of wrapping: 50000 × 50000
        // × 1 exceeds Integer.MAX_VALUE and is rejected.
        long size = (long) width * (long) height * (long) bytesPerSample;
        if (width < 0 || height < 0 || bytesPerSample < 0 || size > Integer.MAX_VALUE) {
            throw new XmpBaseException("InvalidCompressedData");
        }
        return (int) size;
    }

    private static int readUInt16(PositionedStream input) {
        return ((input.readByte() << 8) | input.readByte());
    }

    private byte readMarker(PositionedStream input) {
        // Unlike BufferedJpegReader.readMarker, it skips nothing before the 0xFF: a missing 0xFF
        // throws. Repeated 0xFF fill bytes are passed over, and undefined codes come back as 1,
        // which readSegment rejects.
        if (input.readByte() != 255) {
            throw new XmpBaseException("Expected JPEG Marker start byte 0xFF ");
        }
        int num;
        do {
            num = input.readByte();
        }
        while (num == 255);
        if (EnumBase.isDefined(TypeUtil.typeOf(JpegMarker.class), (byte) num)) {
            return (byte) num;
        }
        return 1;
    }

    private int readSegment(byte tag, PositionedStream input) {
        // Returns how many payload bytes were consumed, so skipToScan can skip the rest of the
        // segment.
        switch (tag) {
            // APP2 and APP14: nothing is read here, the caller skips the whole segment
            case -30:
            case -18:
                return 0;

            // JPEG-LS start of frame
            case -9:
                return readFrameHeader(input);

            // JPEG-LS preset parameters
            case -8:
                return readExtension(input);

            default:
                String str1 = StringHelper.concat(new Object[]{"Unknown/unsupported JPEG marker ", Integer.valueOf(tag & 0xff),
                        " encountered."});
                throw new XmpBaseException(str1);
        }
    }

    private int readExtension(PositionedStream input) {
        // Only preset type 1 is handled: five 16-bit values, so 1 + 5 × 2 = 11 bytes are consumed.
        int num = input.readByte();
        switch (num) {
            case 1:
                this.frameInfo.setRestartMarkers(new ExtensionParams());
                this.frameInfo.getRestartMarkers().setMaxValue(readUInt16(input));
                this.frameInfo.getRestartMarkers().setThreshold1(readUInt16(input));
                this.frameInfo.getRestartMarkers().setThreshold2(readUInt16(input));
                this.frameInfo.getRestartMarkers().setThreshold3(readUInt16(input));
                this.frameInfo.getRestartMarkers().setResetValue(readUInt16(input));
                return 11;
        }
        String str2 = StringHelper.concat(new String[]{"Unknown/unsupported LSE type ",
                NumberFormatter.format(num), " encountered. Only X'01' is supported."});
        throw new XmpBaseException(str2);
    }

    private int readFrameHeader(PositionedStream input) {
        this.frameInfo.setBitDepth(input.readByte());
        this.frameInfo.setHeight(readUInt16(input));
        this.frameInfo.setWidth(readUInt16(input));
        this.frameInfo.setComponentCount(input.readByte());
        this.frameInfo.setScanData(new byte[this.frameInfo.getComponentCount()]);
        this.frameInfo.setPreviousLine(new byte[this.frameInfo.getComponentCount()]);
        // Each component entry is three bytes. The first and last are skipped, and the middle byte
        // splits into its high and low nibbles, so 0x21 gives 2 and 1.
        for (int i = 0; i < this.frameInfo.getComponentCount(); i++) {
            input.readByte();
            int num2 = input.readByte();
            input.readByte();
            this.frameInfo.getScanData()[i] = (byte) ((num2 >> 4) & 15);
            this.frameInfo.getPreviousLine()[i] = (byte) (num2 & 15);
        }
        // Called only after the per-component nibbles are stored.
        this.frameInfo.computeScaledLimits();
        // Bytes consumed: precision 1, height 2, width 2 and count 1, plus 3 per component, so 15
        // for three components.
        return (6 + (this.frameInfo.getComponentCount() * 3));
    }
}
