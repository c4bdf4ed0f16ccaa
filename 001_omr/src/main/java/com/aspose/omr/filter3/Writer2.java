/*
 * Contract for writing a RasterImage to a ByteStream with ImageOptionsBase. The second overload
 * also receives an IntRectangle area.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.ImageOptionsBase;
import com.aspose.omr.imaging4.RasterImage;

public interface Writer2
{
    void write(final RasterImage image, final ByteStream stream, final ImageOptionsBase options);
    
    void write(final RasterImage image, final ByteStream stream, final ImageOptionsBase options, final IntRectangle area);
}
