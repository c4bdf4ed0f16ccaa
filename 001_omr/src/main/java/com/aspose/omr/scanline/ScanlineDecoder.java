/*
 * Acts as a ByteRenderer stage that applies PNG row filtering before a downstream sink. Each
 * renderBytes call splits its data into whole rows and prefixes each with the fixed filter type.
 * It replaces every byte by its difference from predict's value, then sends the enlarged buffer to
 * the sink. The previous row is kept between calls, so successive calls must deliver an image's
 * rows in order through one instance. ScanlineUnfilter reuses predict to undo the filtering.
 */
package com.aspose.omr.scanline;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.palette.ByteRenderer;

/**
 * Prepares PNG image data: each row of packed samples gets the filter byte of the chosen filter
 * type (0 none, 1 sub, 2 up, 3 average, 4 Paeth) followed by the filtered row, and the result
 * goes to the sink, which compresses it.
 */
public class ScanlineDecoder implements ByteRenderer
{
    private final ByteRenderer sink;
    private final int bytesPerRow;
    private final int rows;
    private final int bytesPerPixel;
    private final int filterType;
    private byte[] previous;

    public ScanlineDecoder(ByteRenderer sink, int bytesPerRow, int rows, int bytesPerPixel, int filterType)
    {
        this.sink = sink;
        this.bytesPerRow = bytesPerRow;
        this.rows = rows;
        // Samples smaller than a byte still use the byte one to the left, so bytesPerPixel is at
        // least 1.
        this.bytesPerPixel = Math.max(1, bytesPerPixel);
        this.filterType = filterType;
        // The all-zero starting row gives the first image row zero upper neighbours.
        this.previous = new byte[bytesPerRow];
    }

    public int getRows()
    {
        return rows;
    }

    /**
     * Filters the whole rows of data, bytesPerRow bytes each, and passes them on.
     */
    @Override
    public void renderBytes(Rectangle2 area, byte[] data, Point2 start, Point2 end)
    {
        // A trailing part row shorter than bytesPerRow is dropped.
        int count = data.length / bytesPerRow;
        byte[] output = new byte[count * (bytesPerRow + 1)];
        for (int r = 0; r < count; r++)
        {
            int in = r * bytesPerRow;
            int out = r * (bytesPerRow + 1);
            output[out++] = (byte) filterType;
            for (int i = 0; i < bytesPerRow; i++)
            {
                int x = data[in + i] & 0xff;
                // Bytes in the first pixel of a row have no left neighbour and use 0.
                int a = i >= bytesPerPixel ? data[in + i - bytesPerPixel] & 0xff : 0;
                int b = previous[i] & 0xff;
                int c = i >= bytesPerPixel ? previous[i - bytesPerPixel] & 0xff : 0;
                // The byte cast makes the difference wrap modulo 256. With sub, x = 10 and a = 250
                // give 10 - 250 = -240, stored as 16.
                output[out + i] = (byte) (x - predict(filterType, a, b, c));
            }
            // The raw row, not the filtered one, is kept, because the predictors of the next row
            // work on unfiltered bytes.
            System.arraycopy(data, in, previous, 0, bytesPerRow);
        }
        sink.renderBytes(area, output, start, end);
    }

    @Override
    public void renderBytes(Rectangle2 area, byte[] data, Point2 start, Point2 end, ColorSettings colors)
    {
        // Only the overload without ColorSettings is supported.
        throw new NotSupportedException();
    }

    /**
     * The PNG predictor of a filter type from the left (a), upper (b) and upper left (c) bytes.
     */
    static int predict(int filterType, int a, int b, int c)
    {
        switch (filterType)
        {
            case 0:
                return 0;
            case 1:
                return a;
            case 2:
                return b;
            case 3:
                // The shift floors the mean: a = 3, b = 4 gives 3.
                return (a + b) >> 1;
            case 4:
                // p estimates the byte from a linear gradient. The neighbour nearest to p wins,
                // and ties go to a, then b, then c. Example: a = 10, b = 20, c = 15 gives p = 15
                // and distances 5, 5, 0, so c is chosen.
                int p = a + b - c;
                int pa = Math.abs(p - a);
                int pb = Math.abs(p - b);
                int pc = Math.abs(p - c);
                return pa <= pb && pa <= pc ? a : (pb <= pc ? b : c);
            default:
                // Reached from both filtering and unfiltering when the type is outside 0..4.
                throw new NotSupportedException("Unknown PNG filter type " + filterType);
        }
    }
}
