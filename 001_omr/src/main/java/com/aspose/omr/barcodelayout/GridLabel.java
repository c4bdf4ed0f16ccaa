/*
 * Applies the base bar layout and moves the origin to 150 by 150 pixels. It then resets the color
 * spec: width 26, automatic profile, zero height, margin and offset, default text and disabled.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.EncodingMode4;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class GridLabel extends BaseBarLayout
{
    @Override
    public void render(GraphicSettings graphicSettings)
    {
        // Called before the color-spec setters so none of the base layout's color values survive.
        super.render(graphicSettings);
        graphicSettings.setXOffset(DimensionFactory.create(150f, MeasureUnit.PIXEL));
        graphicSettings.setYOffset(DimensionFactory.create(150f, MeasureUnit.PIXEL));
        graphicSettings.getExtent().getColorSpec().setWidth(26);
        graphicSettings.getExtent().getColorSpec().setProfile(EncodingMode4.AUTO);
        // Height, margin and offset are zeroed explicitly, so the result does not depend on what
        // the base layout put there.
        graphicSettings.getExtent().getColorSpec().setHeight(0);
        graphicSettings.getExtent().getColorSpec().setMargin(0);
        graphicSettings.getExtent().getColorSpec().setText(StringHelper.DEFAULT_VALUE);
        graphicSettings.getExtent().getColorSpec().setEnabled(false);
        graphicSettings.getExtent().getColorSpec().setOffset(0);
    }

}
