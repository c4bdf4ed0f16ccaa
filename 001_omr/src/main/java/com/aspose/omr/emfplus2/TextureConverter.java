/*
 * Turns an EMF+ path record into a GraphicsPath. The points come from the record's payload, and
 * each item adds one type byte, taken from the low eight bits of its flags.
 */
package com.aspose.omr.emfplus2;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.coords.PointArrayConverter;
import com.aspose.omr.records3.Chunk;
import com.aspose.omr.records3.ChunkItem;
import com.aspose.omr.records3.PathPointItem;
import com.aspose.omr.records3.PathSegmentItem;

public class TextureConverter
{
    public static GraphicsPath convertTexture(final Chunk texture)
    {
        final byte[] bytes = convertPixelData(texture.getItems());
        final ArrayBase points = texture.getPayload();
        final int mask = texture.getFlags();
        // Flag bit 0x800 selects fractional point coordinates. For example, flags 0x0801 set it
        // and 0x0001 do not.
        final boolean fractional = (mask & 0x800) > 0;
        return new GraphicsPath(PointArrayConverter.toPoints(points, fractional, false), bytes);
    }

    private static byte[] convertPixelData(final ChunkItem[] pixels)
    {
        // One byte per item. Anything that is not a PathSegmentItem is cast to PathPointItem, and another type
        // throws ClassCastException.
        byte[] bytes = new byte[pixels.length];
        int pixelIndex = 0;
        for (ChunkItem pixel : pixels)
        {
            if (pixel instanceof PathSegmentItem)
            {
                // The indexed element is the same as the loop variable, because the index advances
                // once per item. Masking with 0xFF keeps the low byte, so flags 0x1A3 store 0xA3.
                bytes[pixelIndex] = (byte) (((PathSegmentItem) pixels[pixelIndex]).getFlags() & 0xFF);
            }
            else
            {
                bytes[pixelIndex] = (byte) (((PathPointItem) pixels[pixelIndex]).getFlags() & 0xFF);
            }
            pixelIndex += 1;
        }
        return bytes;
    }
}
