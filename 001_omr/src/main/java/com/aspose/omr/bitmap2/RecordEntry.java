/*
 * Pairs an embedded bitmap's encoded bytes with its decoded image; both references are stored as
 * given, and they are not checked against each other.
 */
package com.aspose.omr.bitmap2;

import java.awt.image.BufferedImage;

/**
 * A bitmap embedded in a metafile: its encoded bytes and the decoded image.
 */
public class RecordEntry
{
    private final byte[] data;
    private final BufferedImage image;

    public RecordEntry(byte[] data, BufferedImage image)
    {
        this.data = data;
        this.image = image;
    }

    public byte[] getData()
    {
        return data;
    }

    public BufferedImage getImage()
    {
        return image;
    }
}
