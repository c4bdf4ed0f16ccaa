/*
 * Abstract frame for strip-organised image data, which subclasses read from a TiffReader into a
 * ScanlineWriter. Construction fails unless the options hold both strip offsets and strip byte
 * counts with equal lengths, so subclasses can pair entry i of one array with entry i of the
 * other.
 */
package com.aspose.omr.tiff2;

import com.aspose.omr.exceptions2.EnumValueException;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.tiff.decode.SampleTileReader;
import com.aspose.omr.tiff.decode.TileReader;
import com.aspose.omr.tiff3.TiffOptions;
import com.aspose.omr.tiffio.TiffReader;

public abstract class StrippedFrame extends FrameBase {

    protected StrippedFrame(TiffOptions options, int width, int height) {
        super(options, width, height);

        long[] a = options.getStripOffsets();
        long[] b = options.getStripByteCounts();


        // One or both arrays being null leads to the else branch. Two empty arrays pass, since
        // only their lengths are compared.
        if (a != null && b != null) {
            if (a.length != b.length) {
                throw new EnumValueException(
                        "Cannot read image data. The strip offset counts and strip byte counts array lengths are not equal.");
            }
        } else {
            throw new EnumValueException(
                    "Cannot read image data. The strip offset counts or strip byte counts were undefined.");
        }
    }

    public abstract void readRegion(TiffReader dataStream, Rectangle2 region,
                                    ScanlineWriter scanlineWriter);

    /**
     * The reader that turns this frame's decoded rows into the pixels of the region.
     */
    public TileReader createTileReader(TiffOptions options, int[][] tables, Rectangle2 region) {
        // Passes the full frame width, not the region width; the region is passed separately.
        return new SampleTileReader(options, getWidth(), tables, region);
    }
}
