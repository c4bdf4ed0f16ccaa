/*
 * Holds the state that the frame and scan decoding steps share while one JPEG stream is decoded.
 * The steps reach the reader, the frame header, the current scan header and the tables by id
 * through this context. The marker handlers fill the Huffman and quantization maps, the restart
 * interval and the MCU layout, and the scan decoders then read them. Because the whole input is
 * copied into a memory buffer at construction, the reader can be rewound to the start without
 * depending on the source stream.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.options.JpegLoadOptions;

/**
 * State of the frame being decoded: the reader over the JPEG data, the frame and scan headers,
 * the Huffman and quantization tables by id, the restart interval and the MCU layout of the
 * current scan.
 */
public class ScanContext
{
    private final JpegReader reader;
    /**
     * When set, the tables in these options are used alongside those read from the stream.
     */
    private JpegLoadOptions layout;
    private ByteBuffer2 iccProfile;
    private FrameHeader options;
    private JpegProfile profile;
    private boolean verbose;
    private boolean active;
    /**
     * The key combines the table class and the table id. A later table with the same key replaces
     * the earlier one, as happens when a scan redefines a table.
     */
    private final ByteKeyedMap<Integer, HuffmanTable> blockMap = new ByteKeyedMap<Integer, HuffmanTable>();
    private final ByteKeyedMap<Integer, QuantTable> cellMap = new ByteKeyedMap<Integer, QuantTable>();
    private int columnCount;
    /**
     * This and rowCount describe only the current scan, so they are recomputed for each SOS.
     */
    private int mcuCount;
    private int rowCount;
    private int pageWidth;
    private DataChunk parser;
    /**
     * It is indexed by component and then by coefficient, and it is used by progressive refinement
     * scans to check successive approximation order.
     */
    private int[][] grid;

    /**
     * The JPEG data is copied into memory, so that the decoder can go back to its start; the
     * reader continues at the stream's current position.
     */
    public ScanContext(OffsetStream stream)
    {
        // The position is saved because toArray may move the stream. It is restored both on the
        // source and on the copy, so reading continues where the caller left off.
        long position = stream.getPosition();
        // An empty stream yields an empty buffer instead of calling toArray on nothing.
        ByteBuffer2 data = new ByteBuffer2(stream.getLength() > 0 ? stream.toArray() : new byte[0]);
        stream.setPosition(position);
        data.setPosition(position);
        this.reader = new JpegReader(new JpegStream(data));
    }

    public JpegReader getReader()
    {
        return reader;
    }

    /**
     * The same reader as getReader; JpegStream.reset moves it back to the start of the data.
     */
    public JpegReader getStream()
    {
        return reader;
    }

    /**
     * The load options; their tables, given outside the stream as in TIFF, apply to every scan.
     */
    public JpegLoadOptions getLayout()
    {
        return layout;
    }

    public void setJpegOptions(JpegLoadOptions value)
    {
        layout = value;
    }

    /**
     * The stream the ICC profile segments are collected in.
     */
    public ByteBuffer2 getIccProfile()
    {
        return iccProfile;
    }

    public void setIccProfile(ByteBuffer2 value)
    {
        iccProfile = value;
    }

    /**
     * The frame header (SOF).
     */
    public FrameHeader getOptions()
    {
        return options;
    }

    public void setOptions(FrameHeader value)
    {
        options = value;
    }

    public FrameHeader getHeader()
    {
        return options;
    }

    /**
     * The header of the current scan (SOS).
     */
    public JpegProfile getProfile()
    {
        return profile;
    }

    public void setProfile(JpegProfile value)
    {
        profile = value;
    }

    /**
     * Whether the frame is progressive.
     */
    public boolean getVerbose()
    {
        return verbose;
    }

    public void setVerbose(boolean value)
    {
        verbose = value;
    }

    /**
     * Whether the current scan holds only part of the image data (not all components, or a
     * progressive pass).
     */
    public void setActive(boolean value)
    {
        active = value;
    }

    /**
     * Huffman tables keyed by class (high nibble) and id (low nibble).
     */
    public ByteKeyedMap<Integer, HuffmanTable> getBlockMap()
    {
        return blockMap;
    }

    /**
     * Quantization tables keyed by id.
     */
    public ByteKeyedMap<Integer, QuantTable> getCellMap()
    {
        return cellMap;
    }

    /**
     * The restart interval in MCUs, 0 when there are no restart markers.
     */
    public int getColumnCount()
    {
        return columnCount;
    }

    public void setColumnCount(int value)
    {
        columnCount = value;
    }

    /**
     * The number of MCUs in a row of the current scan.
     */
    public int getMcuCount()
    {
        return mcuCount;
    }

    public void setMcuCount(int value)
    {
        mcuCount = value;
    }

    /**
     * The number of MCU rows of the current scan.
     */
    public int getRowCount()
    {
        return rowCount;
    }

    public void setRowCount(int value)
    {
        rowCount = value;
    }

    /**
     * The block rows of a component in one MCU row of the current scan.
     */
    public int getPageWidth()
    {
        return pageWidth;
    }

    public void setPageWidth(int value)
    {
        pageWidth = value;
    }

    public void setParser(DataChunk value)
    {
        parser = value;
    }

    /**
     * The successive approximation bit reached so far, per component and coefficient, -1 before
     * the first scan that holds the coefficient.
     */
    public int[][] getGrid()
    {
        return grid;
    }

    public void setGrid(int[][] value)
    {
        grid = value;
    }
}
