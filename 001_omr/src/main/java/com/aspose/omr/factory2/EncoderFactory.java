/*
 * Chooses the TiffTagHandler that will handle an image's TIFF tags, using only the options'
 * photometric value and, for gray images, the first bits-per-sample entry. The image and context
 * are never inspected here; they are only passed to the chosen handler's constructor. Null options
 * throw ArgumentNullException before the switch.
 */
package com.aspose.omr.factory2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.tiff5.TiffBitsHandler;
import com.aspose.omr.tiff5.TiffBitsPerSampleHandler;
import com.aspose.omr.tiff5.TiffColorHandler;
import com.aspose.omr.tiff5.TiffDefaultHandler;
import com.aspose.omr.tiff5.TiffFieldHandler;
import com.aspose.omr.tiff5.TiffTagHandler;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * Picks the tag handler for the options' photometric interpretation: palette images (3) get the
 * color handler, RGB, separated and YCbCr images (2, 5, 6) the multi-sample handler, gray images
 * (0, 1) the single-sample handler, or the field handler when they are bilevel, and any other
 * photometric the default handler, which adds nothing.
 */
public final class EncoderFactory {
    private EncoderFactory() {
    }

    public static TiffTagHandler createEncoder(TiffOptions options, RasterImage2 image, IntRectangle context) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        switch (options.getPhotometric()) {
            case 0:
            case 1:
                // Tag 258 is the TIFF BitsPerSample field. When the options lack it, bits stays
                // null and the gray image is handled as bilevel.
                int[] bits = options.hasTag(258) ? options.getBitsPerSample() : null;
                // Only the first sample's count decides, read as an unsigned 16-bit value. For
                // example, 8 bits per sample goes to TiffBitsPerSampleHandler, while 1 bit or a
                // missing tag goes to TiffFieldHandler.
                if (bits == null || (bits[0] & 0xFFFF) == 1) {
                    return new TiffFieldHandler(image, options, context);
                }
                return new TiffBitsPerSampleHandler(image, options, context);
            case 2:
            case 5:
            case 6:
                return new TiffBitsHandler(image, options, context);
            case 3:
                return new TiffColorHandler(image, options, context);
            default:
                return new TiffDefaultHandler(image, options, context);
        }
    }
}
