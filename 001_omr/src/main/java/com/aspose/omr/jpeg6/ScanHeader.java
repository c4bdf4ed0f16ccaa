/*
 * Holds one JPEG scan header: the components it covers, the spectral-selection range and the
 * packed successive-approximation byte, with room for Huffman table slots, MCU size and a table
 * selector. readFrom parses the header body after its marker from a BitReader and records each
 * component's table byte on the matching frame component. writeScanHeader emits a full SOS
 * segment, taking the table selectors from the frame's components.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.xmp.XmpArgumentException;
import com.aspose.omr.xmp.XmpBaseException;

public class ScanHeader {

    public int[] componentIds;
    public byte spectralEnd;
    public byte spectralStart;
    /**
     * approxHigh sits in the high nibble and approxLow in the low nibble, so 0x21 means high 2 and
     * low 1.
     */
    public byte approximation;
    private int mcuHeight;
    private int[] huffmanTables;
    private int tableSelector;
    private int mcuWidth;

    // Constructors

    public ScanHeader(byte spectralStart, byte spectralEnd, int approxHigh, int approxLow, int componentCount) {
        this(spectralStart, spectralEnd, approxHigh, approxLow, new int[componentCount]);
    }

    public ScanHeader(byte spectralStart, byte spectralEnd, int approxHigh, int approxLow, int[] componentIds) {
        // The default spectral end of 63 is overwritten below by the argument. approximation
        // starts at 0, so the two setters build it from scratch.
        this.spectralEnd = 63;
        this.huffmanTables = new int[10];
        setApproxHigh(approxHigh);
        setApproxLow(approxLow);
        this.spectralStart = spectralStart;
        this.spectralEnd = spectralEnd;
        this.componentIds = componentIds;
    }

    public ScanHeader() {
        this.spectralEnd = 63;
        this.huffmanTables = new int[10];
    }

    // Properties

    public final int getApproxHigh() {
        // Shifts out the low nibble, so 0x21 gives 2.
        return (byte) ((this.approximation & 0xFF) >> 4) & 0xFF;
    }

    public final void setApproxHigh(int value) {
        // ORs value << 4 into the current byte, leaving the low nibble as it was.
        this.approximation = (byte) (((this.approximation & 0xFF) | (value << 4)));
    }

    public final int getApproxLow() {
        return (byte) ((this.approximation & 0xFF) & 0x0F) & 0xFF;
    }

    public final void setApproxLow(int value) {
        // Keeps the high nibble and ORs value into the low one. value must fit in 4 bits, or it
        // spills into the high nibble.
        this.approximation = (byte) (((this.approximation & 0xFF) & 0XF0) | value);
    }

    public final int[] getHuffmanTables() {
        return this.huffmanTables;
    }

    public final void setHuffmanTables(int[] value) {
        this.huffmanTables = value;
    }

    public final int getMcuWidth() {
        return this.mcuWidth;
    }

    public final void setMcuWidth(int value) {
        this.mcuWidth = value;
    }

    public final int getMcuHeight() {
        return this.mcuHeight;
    }

    public final void setMcuHeight(int value) {
        this.mcuHeight = value;
    }

    public final int getTableSelector() {
        return this.tableSelector;
    }

    public final void setTableSelector(int value) {
        this.tableSelector = value;
    }

    // Internal methods

    public static ScanHeader readFrom(BitReader m_reader, FrameHeader frame) {
        // Reads a scan header after its marker; the 2-byte length is skipped unchecked. Each
        // component byte must equal getComponentId of some frame component or reading fails. The
        // raw byte, not the frame index, goes into componentIds.
        ScanHeader header = new ScanHeader();

            m_reader.skipBytes(2);

        int[] componentsInScan = {0};
        m_reader.readUInt8(componentsInScan);
        // The array length comes straight from the count byte, so 0 to 255.
        header.componentIds = new int[componentsInScan[0]];
        for (int c = 0; c < componentsInScan[0]; c++) {
            // Read the component id and look up its index in the frame
            int[] componentIndex = {0};
            m_reader.readUInt8(componentIndex);

            int tableIndex = 0;
            boolean found = false;
            for (int i = 0; i < frame.getComponents().length; i++) {
                if ((frame.getComponents()[i].getComponentId() & 0xFF) == componentIndex[0]) {
                    tableIndex = i; found = true; break;
                }
            }

            if (!found) {
                throw new XmpBaseException(StringHelper.Empty, new XmpArgumentException("Corrupted Jpeg scan component id definition. Cannot load image."));
            }

            header.componentIds[c] = componentIndex[0];

            int[] huffmanTable = {0};
            m_reader.readUInt8(huffmanTable);
            // The table byte goes to the frame component found by id, not by position in the scan.
            frame.getComponents()[tableIndex].setTableSelectors((byte) huffmanTable[0] & 0xFF);
        }
        int[] spectralStart = {0}; m_reader.readUInt8(spectralStart);
        int[] spectralEnd = {0}; m_reader.readUInt8(spectralEnd);
        // The last three bytes are stored unchanged; approximation keeps both nibbles packed.
        int[] approximation = {0}; m_reader.readUInt8(approximation);
        header.spectralStart = (byte) spectralStart[0];
        header.spectralEnd = (byte) spectralEnd[0];
        header.approximation = (byte) approximation[0];
        return header;
    }

    public static void writeScanHeader(JpegDataWriter writer, FrameHeader frame, ScanHeader t) {
        writer.writeByte((byte) 0xFF);                                 // marker start
        writer.writeByte((byte) -38); // SOS marker
        // Length = 2 length bytes + 1 count byte + 2 per component + 3 trailing bytes, so 12 for
        // three components.
        writer.writeShort((6 + (2 * t.componentIds.length)) & 0xFFFF);
        writer.writeByte((byte) t.componentIds.length);
        for (int i = 0; i < t.componentIds.length; i++) {
            // Each componentIds entry is used as an index into frame.getComponents(), so it must
            // be a valid index there.
            JpegComponent c = frame.getComponents()[t.componentIds[i]];
            // DC table selector goes in the high nibble, AC table selector in the low.
            byte selectors = (byte) (((c.getDcTable() & 0xFF) << 4) | (c.getAcTable() & 0xFF));
            writer.writeByte(c.getComponentId());
            writer.writeByte(selectors);
        }
        // Spectral start, end and approximation close the segment, written as stored.
        writer.writeByte(t.spectralStart);
        writer.writeByte(t.spectralEnd);
        writer.writeByte(t.approximation);
    }
}
