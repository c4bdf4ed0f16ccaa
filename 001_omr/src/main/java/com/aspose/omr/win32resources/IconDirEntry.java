package com.aspose.omr.win32resources;

import com.aspose.omr.System.StringHelper;

/**
 * Represents an individual icon of a Win32 icon resource.
 */
class IconDirEntry {
    public byte width;
    public byte height;
    public byte colorCount;
    public byte reserved;
    public short planes;
    public short bitCount;
    public int bytesInRes;
    public int imageOffset;

    public byte[] imageData;

    /**
     * Width and height are masked to print as unsigned bytes, so a stored -128 shows as 128.
     */
    @Override
    public String toString() {
        // dump the dimension and bpp
        return StringHelper.concat(new Object[]{"ICONDIRENTRY (", width & 0xff, "x", height & 0xff, " ", bitCount, " bpp)"});
    }
}
