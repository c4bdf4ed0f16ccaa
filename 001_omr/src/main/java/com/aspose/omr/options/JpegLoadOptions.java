/*
 * Carries the settings a JPEG decoder reads besides the inherited color settings: an assumed color
 * space, tables supplied from outside the stream and a buffer for the decoded data.
 */
package com.aspose.omr.options;

import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.jpeg.HuffmanTable;
import com.aspose.omr.jpeg.QuantTable;

/**
 * Options for loading JPEG data: the color space to assume (0 grayscale, 1 YCbCr, 2 CMYK,
 * 3 YCCK, 4 RGB), tables given outside the stream, as in TIFF, and a buffer for the decoded data.
 */
public class JpegLoadOptions extends ColorSettings
{
    /**
     * Defaults to 1, YCbCr in the numbering above.
     */
    private int colorSpace = 1;
    /**
     * The table arrays and the buffer are null until set; the setters keep the caller's array
     * itself, so later changes to it are seen here.
     */
    private HuffmanTable[] huffmanTables;
    private QuantTable[] quantTables;
    private byte[] buffer;

    public int getColorSpace()
    {
        return colorSpace;
    }

    public void setColorSpace(int value)
    {
        this.colorSpace = value;
    }

    public HuffmanTable[] getHuffmanTables()
    {
        return huffmanTables;
    }

    public void setHuffmanTables(HuffmanTable[] value)
    {
        this.huffmanTables = value;
    }

    public QuantTable[] getQuantTables()
    {
        return quantTables;
    }

    public void setQuantTables(QuantTable[] value)
    {
        this.quantTables = value;
    }

    public byte[] getBuffer()
    {
        return buffer;
    }

    public void setBuffer(byte[] value)
    {
        this.buffer = value;
    }
}
