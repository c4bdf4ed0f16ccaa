/*
 * Shared parsing and serialization for records that carry one color in four bytes. write decodes
 * the color with ByteUtils, serialize encodes it back, and getFlags reports the same four-byte
 * count.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Color;
import java.io.IOException;

/** Base class for color records */
abstract class ColorItemBase extends Record
{
    /**
     * Set by write or a subclass constructor, and null until one of them runs.
     */
    Color color;

    @Override
    public void write(byte[] data, int offset, int length) throws WmfException, IOException
    {
        color = ByteUtils.readColor(data, offset);
    }

    @Override
    public int getFlags()
    {
        return 4;
    }

    @Override
    public int serialize(byte[] dest, int offset)
    {
        ByteUtils.writeColor(dest, offset, color);
        // Returns the position just past the color so the caller can continue with the next
        // record.
        return offset + 4;
    }
}
