/*
 * Mutable per-frame state shared by decoding code: the frame header, the frame size, block and MCU
 * counts, the restart interval, byte-keyed maps of ComponentState and QuantizationTable objects, a
 * CodecParams, a BitWriter, and the list of scan headers, with currentScan selecting the active
 * one. Apart from isReady, it only stores and returns what callers set and derives nothing.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.codec.CodecParams;

public class FrameInfo
{
    /**
     * Public index into scans that getCurrentScan reads; it must point to an existing entry before
     * that call.
     */
    public int currentScan = 0;
    private int frameWidth;
    private int frameHeight;
    /**
     * Null until setQuantTables is called, and the other map likewise until its setter runs.
     */
    private ByteKeyedMap<Byte, ComponentState> quantTables;
    private int blockRows;
    private FrameHeader frameHeader;
    private CodecParams quantizer;
    private int restartInterval;
    private int mcuRows;
    private ByteKeyedMap<Byte, QuantizationTable> huffmanTables;
    private BitWriter scanHeader;
    private int mcuCount;

    public final int getFrameWidth()
    {
        return frameWidth;
    }

    public final void setFrameWidth(int value)
    {
        frameWidth = value;
    }

    /**
     * Starts empty, so a scan must be added before getCurrentScan is used.
     */
    private ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();

    public final ScanHeader getCurrentScan()
    {
        return scans.get(currentScan);
    }

    public final int getFrameHeight()
    {
        return frameHeight;
    }

    public final void setFrameHeight(int value)
    {
        frameHeight = value;
    }

    public final ByteKeyedMap<Byte, ComponentState> getQuantTables()
    {
        return quantTables;
    }

    public final void setQuantTables(ByteKeyedMap<Byte, ComponentState> value)
    {
        quantTables = value;
    }

    public final int getBlockRows()
    {
        return blockRows;
    }

    public final void setBlockRows(int value)
    {
        blockRows = value;
    }

    public final FrameHeader getFrameHeader()
    {
        return frameHeader;
    }

    public final void setFrameHeader(FrameHeader value)
    {
        frameHeader = value;
    }

    public final CodecParams getQuantizer()
    {
        return quantizer;
    }

    public final void setQuantizer(CodecParams value)
    {
        quantizer = value;
    }

    public final int getMcuRows()
    {
        return mcuRows;
    }

    public final void setMcuRows(int value)
    {
        mcuRows = value;
    }

    public final int getRestartInterval()
    {
        return restartInterval;
    }

    public final void setRestartInterval(int value)
    {
        restartInterval = value;
    }

    public final ByteKeyedMap<Byte, QuantizationTable> getHuffmanTables()
    {
        return huffmanTables;
    }

    public final void setHuffmanTables(ByteKeyedMap<Byte, QuantizationTable> value)
    {
        huffmanTables = value;
    }

    public final BitWriter getScanHeader()
    {
        return scanHeader;
    }

    public final void setScanHeader(BitWriter value)
    {
        scanHeader = value;
    }

    public final int getMcuCount()
    {
        return mcuCount;
    }

    public final void setMcuCount(int value)
    {
        mcuCount = value;
    }

    public final ObjectList<ScanHeader> getScans()
    {
        return scans;
    }

    public final void setScans(ObjectList<ScanHeader> value)
    {
        scans = value;
    }

    /**
     * False until a frame header is set and the MCU count is nonzero; they start as null and 0.
     */
    public final boolean isReady()
    {
        return getFrameHeader() != null && getMcuCount() != 0;
    }

    private int blockColumns;

    public final int getBlockColumns()
    {
        return blockColumns;
    }

    public final void setBlockColumns(int value)
    {
        blockColumns = value;
    }
}
