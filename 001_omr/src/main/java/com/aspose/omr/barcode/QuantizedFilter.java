/*
 * Builds a region's filter by reducing its ARGB pixels with ColorReducer.quantize to a byte
 * bitmap, using a count of 5 and checking cancellation between steps. Modes 0 and 1 return that
 * bitmap filter and cache it under kind 1. Mode 2 returns the base class histogram. Any other
 * mode, or a region above regionCount(), throws OmrException.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.bitmap4.ArgbBitmap;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.barcode6.OmrException;
import com.aspose.omr.barcode6.RecognitionContext;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.filters2.BitmapFilter;
import com.aspose.omr.filters2.FilterBase;
import com.aspose.omr.filters2.FilterKind;
import com.aspose.omr.tiles.TileRenderer;
import com.aspose.omr.quantize.ColorReducer;

class QuantizedFilter extends BitmapFilterBase {
    @Override
    protected FilterBase createFilter(int region, int mode) {
        if (this.source.regionCount() < region) {
            throw new OmrException(StringHelper.concat(new String[]{"Incorrect region value:", IntHelper.toString(region)}));
        }

        this.gate.checkCancelled(true);

        switch (mode) {
            case 0:
            case 1:
                ArgbBitmap argb = this.extractRegion(region);
                this.gate.checkCancelled(true);

                ByteBitmap pixels = ColorReducer.quantize(argb, 5, gate);

                BitmapFilter filter = new BitmapFilter(pixels);
                putCached(region, 1, filter);

                this.gate.checkCancelled(true);

                return filter;
            case 2:
                return this.getHistogram(region);
            default:
                throw new OmrException(StringHelper.concat(new String[]{EnumHelper.getName(FilterKind.class, mode), " entity is not supported by ColorQuantizationBitmapFilter."}));
        }
    }

    public QuantizedFilter(TileRenderer api, RecognitionContext context, CancelCheck cancellation) {
        super(api, context, cancellation);
    }
}
