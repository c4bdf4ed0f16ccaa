/*
 * Collects what a JPEG parse produced so callers can read it in one place. It only stores values,
 * all null or 0 until set. Several accessor pairs do not share names: getDataSource returns what
 * setDrawing stored, getColorMap returns what setObjectRef stored, getSourceStream returns what
 * setColorProfile stored, and getFrameHeader returns the JfifInfo.
 */
package com.aspose.omr.jpeg9;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exif2.TiffDirectory;
import com.aspose.omr.imaging5.ImageDrawing;
import com.aspose.omr.jpeg6.JfifInfo;
import com.aspose.omr.operand.ObjectRef;
import com.aspose.omr.xmp2.XmpMetadata;

/**
 * What parsing a JPEG stream yields: size and color type, the decoder that delivers the pixels,
 * the Huffman tables, the color model and profile, and the JFIF, EXIF and XMP metadata.
 */
public class ParseResult
{
    private int width;
    private int height;
    private int colorType;
    private ImageDrawing drawing;
    /**
     * Lists of ints keyed by a byte.
     */
    private ByteKeyedMap<Byte, ObjectList<Integer>> huffmanTables;
    private ObjectRef colorModel;
    private ObjectRef colorProfile;
    /**
     * Holds a JfifInfo, the data of the JFIF APP0 segment.
     */
    private JfifInfo frameHeader;
    private TiffDirectory tiffDirectory;
    private XmpMetadata xmpMetadata;
    /**
     * The XMP packet as a string, kept beside the XmpMetadata object.
     */
    private String xmpPacket;

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int value)
    {
        this.width = value;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int value)
    {
        this.height = value;
    }

    public int getColorType()
    {
        return colorType;
    }

    public void setColorType(int value)
    {
        this.colorType = value;
    }

    /**
     * The decoder of the pixel data.
     */
    public ImageDrawing getDataSource()
    {
        return drawing;
    }

    public void setDrawing(ImageDrawing value)
    {
        this.drawing = value;
    }

    public ByteKeyedMap<Byte, ObjectList<Integer>> getHuffmanTables()
    {
        return huffmanTables;
    }

    public void setHuffmanTables(ByteKeyedMap<Byte, ObjectList<Integer>> value)
    {
        this.huffmanTables = value;
    }

    /**
     * The color model of the decoded data.
     */
    public ObjectRef getColorMap()
    {
        return colorModel;
    }

    /**
     * Sets the value that getColorMap returns.
     */
    public void setObjectRef(ObjectRef value)
    {
        this.colorModel = value;
    }

    /**
     * The color profile of the decoded data.
     */
    public ObjectRef getSourceStream()
    {
        return colorProfile;
    }

    /**
     * Sets the value that getSourceStream returns.
     */
    public void setColorProfile(ObjectRef value)
    {
        this.colorProfile = value;
    }

    public JfifInfo getFrameHeader()
    {
        return frameHeader;
    }

    public void setFrameHeader(JfifInfo value)
    {
        this.frameHeader = value;
    }

    public TiffDirectory getTiffDirectory()
    {
        return tiffDirectory;
    }

    public void setTiffDirectory(TiffDirectory value)
    {
        this.tiffDirectory = value;
    }

    public XmpMetadata getXmpMetadata()
    {
        return xmpMetadata;
    }

    public void setXmpMetadata(XmpMetadata value)
    {
        this.xmpMetadata = value;
    }

    public String getXmpPacket()
    {
        return xmpPacket;
    }

    public void setXmpPacket(String value)
    {
        this.xmpPacket = value;
    }
}
