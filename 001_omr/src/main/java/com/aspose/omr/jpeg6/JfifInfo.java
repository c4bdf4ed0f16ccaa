/*
 * Reads and writes the JFIF APP0 segment. read consumes the segment after its marker and keeps the
 * version, units and densities. write emits the marker too and always declares a 0 by 0 thumbnail,
 * so read never fills the thumbnail field and write never writes it. writeSegment is another name
 * for write.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.imaging4.RasterImage;

/**
 * The JFIF APP0 segment: version, density units (0 none, 1 dots per inch, 2 dots per cm), the
 * horizontal and vertical density, and an optional thumbnail.
 */
public class JfifInfo
{
    /**
     * Defaults are version 1.02, units 0 and density 1 by 1, which with no units states only the
     * aspect ratio.
     */
    private short version = 0x0102;
    private byte units;
    private short xDensity = 1;
    private short yDensity = 1;
    private RasterImage thumbnail;

    public short getVersion()
    {
        return version;
    }

    public void setVersion(short value)
    {
        this.version = value;
    }

    public byte getUnits()
    {
        return units;
    }

    public void setUnits(byte value)
    {
        this.units = value;
    }

    public short getXDensity()
    {
        return xDensity;
    }

    public void setXDensity(short value)
    {
        this.xDensity = value;
    }

    public short getYDensity()
    {
        return yDensity;
    }

    public void setYDensity(short value)
    {
        this.yDensity = value;
    }

    public RasterImage getThumbnail()
    {
        return thumbnail;
    }

    public void setThumbnail(RasterImage value)
    {
        this.thumbnail = value;
    }

    /**
     * Reads the segment that follows an APP0 marker. The thumbnail pixels, if any, are skipped.
     */
    public static JfifInfo read(BitReader reader)
    {
        int[] value = new int[1];
        reader.readUInt16(value);
        int length = value[0];
        byte[] identifier = new byte[5];
        reader.read(identifier, 0, 5);
        JfifInfo info = new JfifInfo();
        reader.readUInt16(value);
        info.version = (short) value[0];
        reader.readByte(value);
        info.units = (byte) value[0];
        reader.readUInt16(value);
        info.xDensity = (short) value[0];
        reader.readUInt16(value);
        info.yDensity = (short) value[0];
        // the rest of the segment: thumbnail width, height and pixels
        reader.skip(length - 14);
        return info;
    }

    /**
     * Writes the APP0 segment, without a thumbnail.
     */
    public static void write(JfifInfo info, JpegDataWriter writer)
    {
        writer.writeByte((byte) 0xFF);
        writer.writeByte((byte) 0xE0);
        // 16 counts the length field 2, identifier 5, version 2, units 1, two densities 4, and
        // thumbnail width and height 2.
        writer.writeShort(16);
        writer.writeByte((byte) 'J');
        writer.writeByte((byte) 'F');
        writer.writeByte((byte) 'I');
        writer.writeByte((byte) 'F');
        // The identifier is "JFIF" followed by a zero byte.
        writer.writeByte((byte) 0);
        writer.writeShort(info.version);
        writer.writeByte(info.units);
        writer.writeShort(info.xDensity);
        writer.writeShort(info.yDensity);
        // Thumbnail width and height, both 0, so no pixel bytes follow.
        writer.writeByte((byte) 0);
        writer.writeByte((byte) 0);
    }

    public static void writeSegment(JfifInfo info, JpegDataWriter writer)
    {
        write(info, writer);
    }
}
