/*
 * Reads and writes the parameter block of a WMF text-out record, using the fields of TextData.
 * readBitmap parses a byte buffer into position, flags, rectangle, string bytes and advances.
 * getSize gives the byte count that write will produce, so a caller can size the buffer first.
 * write then lays the same fields out in the same order. In both directions the rectangle is
 * present only when the options hold the fill or the clip bit.
 */
package com.aspose.omr.bitmap2;

import com.aspose.omr.text.FlagConstants;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.nio.charset.Charset;

/**
 * The data of a WMF ExtTextOut record: y, x, string length, options, the rectangle when the
 * options fill or clip, the string padded to an even length and the optional advances.
 */
public class BitmapData extends TextData
{
    public BitmapData()
    {
    }

    public BitmapData(String value, Charset charset, Point position)
    {
        this.text = value;
        // Only the encoded bytes go into a record; text is kept so that getText answers without
        // decoding.
        this.data = value.getBytes(charset);
        this.position = position;
    }

    /**
     * The text is clipped to the rectangle and starts at its top-left corner.
     */
    public BitmapData(String value, Charset charset, Rectangle bounds)
    {
        this(value, charset, bounds.getLocation());
        this.clip = bounds;
        // Setting CLIP_REGION alone makes hasRectangle true, so write emits the 8-byte rectangle.
        this.flags = FlagConstants.CLIP_REGION;
    }

    private boolean hasRectangle()
    {
        return (flags & (FlagConstants.FILL_PATH | FlagConstants.CLIP_REGION)) != 0;
    }

    public void readBitmap(byte[] buffer, int offset, int length)
    {
        int end = offset + length;
        // y comes before x in the record, the reverse of Point's order.
        int y = ByteUtils.readShort(buffer, offset);
        int x = ByteUtils.readShort(buffer, offset + 2);
        position = new Point(x, y);
        int count = ByteUtils.readUnsignedShort(buffer, offset + 4);
        flags = ByteUtils.readUnsignedShort(buffer, offset + 6);
        offset += 8;
        if (hasRectangle())
        {
            clip = ByteUtils.readShortRectangle(buffer, offset);
            offset += 8;
        }
        // setSource clears text, so after reading only the bytes are known.
        setSource(read(buffer, offset, count));
        // The string is padded to an even length: 5 bytes take 6, so any advances start 6 bytes
        // later.
        offset += ByteUtils.alignTo2(count);
        // Advances follow only when the record is long enough to hold one per byte.
        charWidths = null;
        if (end - offset >= 2 * count && count > 0)
        {
            // For count 5 in a 20-byte block with no rectangle, the string ends at 8 + 6 = 14,
            // which leaves 6 bytes, fewer than 10, so no advances are read.
            charWidths = new int[count];
            for (int i = 0; i < count; i++)
                charWidths[i] = ByteUtils.readShort(buffer, offset + 2 * i);
        }
    }

    /**
     * Size of the record data in bytes.
     */
    public int getSize()
    {
        return 8 + (hasRectangle() ? 8 : 0) + ByteUtils.alignTo2(data.length)
                + (charWidths != null ? 2 * charWidths.length : 0);
    }

    /**
     * Writes the record data and returns the offset after it.
     */
    public int write(byte[] buffer, int offset)
    {
        // Position, length and flags are cast to short, so values outside the 16-bit range wrap.
        ByteUtils.writeShort(buffer, offset, (short) position.y);
        ByteUtils.writeShort(buffer, offset + 2, (short) position.x);
        ByteUtils.writeShort(buffer, offset + 4, (short) data.length);
        ByteUtils.writeShort(buffer, offset + 6, (short) flags);
        offset += 8;
        if (hasRectangle())
        {
            ByteUtils.writeShortRectangle(buffer, offset, clip);
            offset += 8;
        }
        // The buffer must hold getSize() bytes from offset, or this copy throws.
        System.arraycopy(data, 0, buffer, offset, data.length);
        offset += ByteUtils.alignTo2(data.length);
        if (charWidths != null)
        {
            for (int w : charWidths)
            {
                ByteUtils.writeShort(buffer, offset, (short) w);
                offset += 2;
            }
        }
        return offset;
    }
}
