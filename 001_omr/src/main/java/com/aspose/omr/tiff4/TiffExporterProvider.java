/*
 * Offers TiffExporter to callers that pick a writer by image and options: accepts says whether
 * this provider applies, and getWriter hands out a new exporter each time. The exporter has no
 * fields.
 */
package com.aspose.omr.tiff4;

import com.aspose.omr.filter3.Writer2;
import com.aspose.omr.filter3.StreamReceiver;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ImageOptionsBase;
import com.aspose.omr.imaging4.RasterImage;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.tiff8.TiffOptions;

class TiffExporterProvider implements StreamReceiver {

    @Override
    public final long getSize() {
        return 32l;
    }

    @Override
    public final boolean accepts(RasterImage image, ImageOptionsBase optionsBase) {
        // Because of short-circuiting, getDataSize is called only when the options are TiffOptions
        // and the image is not a RasterImage2.
        return TypeUtil.is(optionsBase, TiffOptions.class) && (TypeUtil.is(image, RasterImage2.class) || image.getDataSize() == 16384);
    }

    @Override
    public final Writer2 getWriter() {
        return new TiffExporter();
    }
}
