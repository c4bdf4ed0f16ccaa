/*
 * Reads and writes a fixed header of twelve consecutive 16-bit values through ByteUtils, moving
 * the offset 2 bytes per value. readHeader fills the fields from a byte array and returns the
 * header size the data declares, never less than 24. writeHeader writes the same layout with the
 * size fixed at 0x18 and returns the offset just past it. getHeaderSize ties both to the 24-byte
 * layout.
 */
package com.aspose.omr.emfstruct;

import com.aspose.omr.util2.ByteUtils;

//*************************************************************
//*************************************************************
//* File Format
//*************************************************************
public final class MetaHeader
{
    //*************************************************************
    int dpiX;
    int dpiY;    //header info
    int stride;
    int offsetX;
    int offsetY;
    int extentX;
    int extentY;
    short scaleX;
    short scaleY;
    short originX;
    short originY;
    //*************************************************************
    public MetaHeader()
    {
    }

    //*************************************************************
    public int readHeader(byte[] data, int offset)
    {
        // The first value is the declared header size; it is kept only in the local variable to
        // decide the return value, not stored in a field.
        int size = ByteUtils.readUnsignedShort(data, offset);
        offset += 2;
        // The first eight values are read unsigned, 0 to 65535, into int fields; the last four are
        // read signed into short fields.
        dpiX = ByteUtils.readUnsignedShort(data, offset);
        offset += 2;
        dpiY = ByteUtils.readUnsignedShort(data, offset);
        offset += 2;
        stride = ByteUtils.readUnsignedShort(data, offset);
        offset += 2;
        offsetX = ByteUtils.readUnsignedShort(data, offset);
        offset += 2;
        offsetY = ByteUtils.readUnsignedShort(data, offset);
        offset += 2;
        extentX = ByteUtils.readUnsignedShort(data, offset);
        offset += 2;
        extentY = ByteUtils.readUnsignedShort(data, offset);
        offset += 2;
        scaleX =  ByteUtils.readShort(data, offset);
        offset += 2;
        scaleY = ByteUtils.readShort(data, offset);
        offset += 2;
        originX = ByteUtils.readShort(data, offset);
        offset += 2;
        originY = ByteUtils.readShort(data, offset);
        offset += 2;
        // A declared size of 32 is returned as 32, letting a caller step over 8 bytes beyond the
        // known fields, while a declared size of 10 is raised to 24 so the result never falls
        // short of the bytes actually read.
        if (size < getHeaderSize()) size = getHeaderSize();
        return size;
    }

    //*************************************************************
    public int getHeaderSize()
    {
        // Twelve values of 2 bytes each, including the leading size value.
        return 12 * 2;
    }

    //*************************************************************
    public int writeHeader(byte[] target, int offset)
    {
        // 0x18 is 24, the same as getHeaderSize, so a larger size seen by readHeader is not
        // written back.
        ByteUtils.writeShort(target, offset, (short) 0x18);
        offset += 2;
        // Casting to short keeps the low 16 bits, so an unsigned value such as 65535 read earlier
        // is written back with the same bit pattern.
        ByteUtils.writeShort(target, offset, (short) dpiX);
        offset += 2;
        ByteUtils.writeShort(target, offset, (short) dpiY);
        offset += 2;
        ByteUtils.writeShort(target, offset, (short) stride);
        offset += 2;
        ByteUtils.writeShort(target, offset, (short) offsetX);
        offset += 2;
        ByteUtils.writeShort(target, offset, (short) offsetY);
        offset += 2;
        ByteUtils.writeShort(target, offset, (short) extentX);
        offset += 2;
        ByteUtils.writeShort(target, offset, (short) extentY);
        offset += 2;
        ByteUtils.writeShort(target, offset, scaleX);
        offset += 2;
        ByteUtils.writeShort(target, offset, scaleY);
        offset += 2;
        ByteUtils.writeShort(target, offset, originX);
        offset += 2;
        ByteUtils.writeShort(target, offset, originY);
        offset += 2;
        // Unlike readHeader, this returns the position after the header, that is the starting
        // offset plus 24, not a size.
        return offset;
    }
    //*************************************************************
}
