package com.aspose.omr.factory;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.ImageOptions;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.RasterImage;
import com.aspose.omr.palette.TileFactory;
import com.aspose.omr.tiff2.TiffFrame;
import com.aspose.omr.tiff2.TiffImage;
import com.aspose.omr.tiff3.TiffOptions;

/**
 * Tile source factory class.
 */
public class TileSourceFactory implements TileFactory {
    /** Returns Tiff Image tile created from tiff options, or null when the options are not tiff options.*/
    @Override
    public RasterImage createTile(OffsetStream tilestream, ImageOptions options, int tilePageAddrX, int tilePageAddrY) {
        RasterImage image = null;
        // Any options other than TiffOptions make this return null, so callers must handle a null
        // tile.
        TiffOptions rasterOptions = TypeUtil.as(options, TiffOptions.class);
        if (rasterOptions != null) {
            // The tile page address goes into the frame, so each tile reads its own region from
            // the shared options.
            image = new TiffImage(new TiffFrame(rasterOptions, tilePageAddrX, tilePageAddrY));
        }
        return image;
    }
}
