/*
 * Mutable holder for one metafile record's type, flags, data length and bytes. The package-private
 * constructor leaves every field at its default, so setters must fill it. dataLength is stored
 * separately and is not checked against the array's length.
 */
package com.aspose.omr.metafile;

/**
 * A raw metafile record.
 */
public final class RawRecord
{
    private int dataLength;
    private int type;
    private short flags;
    private byte[] data;

    RawRecord(){}

    public int getDataLength()
    {
        return this.dataLength;
    }

    public void setDataLength(int dataLength)
    {
        this.dataLength = dataLength;
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public short getFlags()
    {
        return this.flags;
    }

    public void setFlags(short flags)
    {
        this.flags = flags;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show in this record.
     */
    public byte[] getData()
    {
        return this.data;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }
}
