/*
 * Describes one scan of a frame by its component indices, spectral range and successive
 * approximation bits, along with the MCU block layout that the encoder derives. writeScanHeader
 * serializes the scan as an SOS segment. It looks up each component's id and Huffman selectors in
 * the frame header, using the scan's component indices.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.jpeg6.BitWriter;

/**
 * One scan of a JPEG frame: the frame components it codes, its spectral selection
 * (first and last coefficient), its successive approximation bits, and the block layout
 * of its MCUs.
 */
public class ScanSegment
{
    public int[] componentIndices;
    public byte spectralStart;
    public byte spectralEnd;
    private int successiveHigh;
    private int successiveLow;
    private int[] blockComponents;
    private int horizontalBlocks;
    private int verticalBlocks;

    public ScanSegment()
    {
    }

    public ScanSegment(byte spectralStart, byte spectralEnd, int successiveHigh, int successiveLow, int componentCount)
    {
        // The indices array starts filled with zeros, so the caller must fill in the actual
        // component indices.
        this(spectralStart, spectralEnd, successiveHigh, successiveLow, new int[componentCount]);
    }

    public ScanSegment(byte spectralStart, byte spectralEnd, int successiveHigh, int successiveLow, int[] componentIndices)
    {
        this.spectralStart = spectralStart;
        this.spectralEnd = spectralEnd;
        this.successiveHigh = successiveHigh;
        this.successiveLow = successiveLow;
        this.componentIndices = componentIndices;
    }

    public int[] getComponentIndices()
    {
        return componentIndices;
    }

    public int getSuccessiveHigh()
    {
        return successiveHigh;
    }

    public int getSuccessiveLow()
    {
        return successiveLow;
    }

    public int[] getBlockComponents()
    {
        return blockComponents;
    }

    public void setBlockComponents(int[] value)
    {
        this.blockComponents = value;
    }

    public int getHorizontalBlocks()
    {
        return horizontalBlocks;
    }

    public void setHorizontalBlocks(int value)
    {
        this.horizontalBlocks = value;
    }

    public int getVerticalBlocks()
    {
        return verticalBlocks;
    }

    public void setVerticalBlocks(int value)
    {
        this.verticalBlocks = value;
    }

    /**
     * Writes the start-of-scan segment: marker, length, the components with their Huffman table
     * selectors, the spectral selection and the successive approximation bits.
     */
    public static void writeScanHeader(BitWriter writer, FrameHeader frame, ScanSegment scan)
    {
        int count = scan.componentIndices.length;
        // The length counts itself (2), the component count (1), two bytes per component and three
        // trailing bytes. For example, 3 components give 6 + 6 = 12.
        int length = 6 + 2 * count;
        writer.writeByte((byte) 0xFF);
        writer.writeByte((byte) 0xDA);
        // The length is written big-endian, high byte first.
        writer.writeByte((byte) (length >> 8));
        writer.writeByte((byte) length);
        writer.writeByte((byte) count);
        for (int index : scan.componentIndices)
        {
            PackedHeader component = frame.getComponents()[index];
            // This writes the component id, which getMode returns.
            writer.writeByte(component.getMode());
            // The DC selector goes in the high nibble and the AC selector in the low one.
            writer.writeByte((byte) (component.getHighNibble() << 4 | component.getLowNibble()));
        }
        writer.writeByte(scan.spectralStart);
        writer.writeByte(scan.spectralEnd);
        // A high bit of 0 and a low bit of 1 give the byte 0x01.
        writer.writeByte((byte) (scan.successiveHigh << 4 | scan.successiveLow));
    }
}
