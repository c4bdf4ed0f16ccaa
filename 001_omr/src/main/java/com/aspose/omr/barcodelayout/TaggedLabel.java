/*
 * After the margin layout, sets the spacing spec to aspect ratio 8 with a left quiet zone of 10
 * and a right one of 1. It then places the origin at 61 by 162 pixels.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class TaggedLabel extends BaseMarginLayout
{
    @Override
    public void render(GraphicSettings graphicSettings)
    {
        // Base layout runs first so these spacing values override any it set.
        super.render(graphicSettings);
        graphicSettings.getExtent().getSpacingSpec().setAspectRatio(8f);
        graphicSettings.getExtent().getSpacingSpec().setQuietZoneLeft(10);
        graphicSettings.getExtent().getSpacingSpec().setQuietZoneRight(1);
        graphicSettings.setXOffset(DimensionFactory.create(61f, MeasureUnit.PIXEL));
        graphicSettings.setYOffset(DimensionFactory.create(162f, MeasureUnit.PIXEL));
    }

}
