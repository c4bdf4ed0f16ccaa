package com.aspose.omr.barcode;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.tiles.TileInfo;
import com.aspose.omr.tiles.TileRenderer;

/**
 * Base for stages that read a TileRenderer and cut regions into horizontal strips.
 */
abstract class StripStage extends CachedFilter {
    /**
     * The tile renderer this stage reads from.
     */
    protected TileRenderer source;

    @Override
    public int getType() {
        // The type reported is the renderer's region count.
        return this.source.regionCount();
    }

    /**
     * Construct a strip stage to process a given source
     *
     * @param source  the image source to use
     * @param options the recognition options to use
     * @param context the cancellation check to use
     */
    public StripStage(TileRenderer source, RecognitionContext options,
                      CancelCheck context) {
        super(options, context);

        this.source = source;
    }

    /**
     * Splits a region into horizontal strips. The strip count is the region
     * area divided by the given area, limited to a fifth of the region height
     * and at least one.
     *
     * @param region   the region whose width and height form the basis of the
     *                 split
     * @param pageArea the area that one strip should cover
     * @return the list of strip descriptors
     */
    protected static ObjectList<TileInfo> splitIntoStrips(IntRectangle region,
                                                          int pageArea) {
        ObjectList<TileInfo> strips = new ObjectList<TileInfo>();

        // Area over pageArea, capped at a fifth of the height and at least one. For example,
        // 100x50 with pageArea 1000 gives min(5, 10) = 5 strips of height 10. A pageArea of 0
        // throws ArithmeticException.
        int stripCount = MathHelper
                .max(MathHelper.min(
                        region.getHeight() * region.getWidth() / pageArea,
                        region.getHeight() / 5), 1);
        int stripHeight = region.getHeight() / stripCount;

        int top = 0;
        for (int strip = 0; strip < stripCount; strip++) {
            int bottom = top + stripHeight;
            // The last strip always runs to the last row, absorbing the remainder of the division.
            if (strip == stripCount - 1) {
                bottom = region.getHeight() - 1;
            }
            if (region.getHeight() - 1 < bottom) {
                bottom = region.getHeight() - 1;
            }

            TileInfo stripInfo = new TileInfo();
            stripInfo.bounds = new IntRectangle(region.getLeft(),
                    region.getTop() + top, region.getWidth(),
                    bottom - top + 1);
            // index is the strip's top offset inside the region, not its sequence number.
            stripInfo.index = top;
            strips.addItem(stripInfo);

            // The next strip starts on this strip's bottom row, so adjacent strips share one row.
            top = bottom;
        }

        return strips;
    }
}
