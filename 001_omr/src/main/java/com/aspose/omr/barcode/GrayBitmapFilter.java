/*
 * Converts a region's rendered tiles into an 8-bit gray bitmap blended over white, and counts a
 * 256-bin histogram in the same pass. extractPixels splits the region into strips, and
 * GrayscaleWorker renders them in parallel into one shared bitmap and histogram. createFilter
 * wraps both results and caches them under kinds 1 and 2 whichever mode was asked.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;
import com.aspose.omr.filters2.ArrayFilter;
import com.aspose.omr.filters2.BitmapFilter;
import com.aspose.omr.filters2.FilterBase;
import com.aspose.omr.filters2.FilterKind;
import com.aspose.omr.tiles.EncodedTile;
import com.aspose.omr.tiles.TileInfo;
import com.aspose.omr.tiles.TileRenderer;
import com.aspose.omr.tiles.TileTransform;
import com.aspose.omr.parallel.ParallelRunner;

import java.util.List;

class GrayBitmapFilter extends StripStage {
    /**
     * Throws for a region above regionCount(). The histogram counts only pixels of converted
     * tiles.
     */
    protected PixelBuffer extractPixels(int region) {
        if (this.source.regionCount() < region) {
            throw new OmrException(StringHelper.concat(new String[]{"Incorrect region value:", IntHelper.toString(region)}));
        }

        this.gate.checkCancelled(true);

        TileTransform info = this.source.describeTile(region);
        ByteBitmap pixels = new ByteBitmap(info.bounds.getWidth(), info.bounds.getHeight());

        int[] histogram = new int[256];

        List<TileInfo> strips = this.splitIntoStrips(info.bounds, 1000000);
        new GrayscaleWorker(this.source, strips, pixels, histogram, this.gate).process();

        this.gate.checkCancelled(true);

        return new PixelBuffer(pixels, histogram);
    }

    @Override
    protected FilterBase createFilter(int region, int mode) {
        switch (mode) {
            case 0:
            case 1:
            // One conversion yields both filters, so both are cached and a later request for
            // either kind can reuse it.
            case 2: {
                this.gate.checkCancelled(true);

                PixelBuffer buffer = this.extractPixels(region);
                BitmapFilter bitmapFilter = new BitmapFilter(buffer.bitmap);
                ArrayFilter arrayFilter = new ArrayFilter(buffer.pixels);

                putCached(region, 1, bitmapFilter);
                putCached(region, 2, arrayFilter);

                this.gate.checkCancelled(true);

                // This inner switch returns for every mode that reaches it, so the fall-through
                // into default never runs.
                switch (mode) {
                    case 0:
                    case 1:
                        return bitmapFilter;
                    case 2:
                        return arrayFilter;
                }
            }
            default:
                throw new OmrException(StringHelper.concat(new String[]{EnumHelper.getName(FilterKind.class, mode), " entity is not supported by GrayBitmapFilter."}));
        }
    }

    public GrayBitmapFilter(TileRenderer api, RecognitionContext context, CancelCheck cancellation) {
        super(api, context, cancellation);
    }

    protected static class GrayscaleWorker implements SlotAction {
        private TileRenderer renderer;
        private List<TileInfo> strips;
        private ByteBitmap target;
        private int[] histogram;
        private CancelCheck cancel;

        void process() {
            ParallelRunner.DEFAULT.runWithLimit(this.strips.size(), this);
        }

        @Override
        public void run(Slot slot) {
            this.cancel.checkCancelled(false);

            // A per-slot histogram lets counting run without locking; it is merged once per strip.
            int[] partial = new int[this.histogram.length];

            // Strips are dealt round-robin: slot i handles strips i, i + count, i + 2·count and so
            // on.
            for (int i = slot.index; i < this.strips.size(); i += slot.count) {
                TileInfo strip = this.strips.get(i);
                EncodedTile tile = this.renderer.encodeTile(strip);

                // Only tiles whose height field holds one of these two values are converted; any
                // other tile leaves its target rows unchanged.
                if (925707 == tile.height || 2498570 == tile.height) {
                    int stride = strip.bounds.getWidth() * 4;
                    int width = strip.bounds.getWidth();
                    int height = strip.bounds.getHeight();
                    // The tile's width field gives the first target row, and the strip width is
                    // used as the target row stride.
                    int offset = tile.width;

                    byte[] data = tile.data;
                    byte[] buffer = this.target.data;

                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            int src = y * stride + (x << 2);
                            int dest = (y + offset) * width + x;
                            int r = data[src] & 255;
                            int g = data[src + 1] & 255;
                            int b = data[src + 2] & 255;
                            int a = data[src + 3] & 255;

                            // Alpha scales the darkness of the color. For example, black at alpha
                            // 128 gives 255·128/255 = 128 darkness, so the value is 127; a fully
                            // transparent pixel gives 255.
                            int bottom = (255 - (r + g + b) / 3) * a / 255;
                            int value = 255 - bottom;

                            buffer[dest] = (byte) value;
                            partial[value]++;
                        }
                    }

                    // All slots add into one histogram, hence the lock. Zeroing partial keeps the
                    // next strip from counting these pixels again.
                    synchronized (slot.lock) {
                        for (int j = 0; j < this.histogram.length; j++) {
                            this.histogram[j] += partial[j];
                            partial[j] = 0;
                        }
                    }
                }
            }
        }

        public GrayscaleWorker(TileRenderer api, List<TileInfo> strips, ByteBitmap target, int[] histogram, CancelCheck cancellation) {
            this.renderer = api;
            this.strips = strips;
            this.target = target;
            this.histogram = histogram;
            this.cancel = cancellation;
        }
    }
}
