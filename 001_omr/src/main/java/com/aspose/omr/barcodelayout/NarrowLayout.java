/*
 * Adds only an 80 by 218 pixel offset to the margin layout's settings. NarrowPortraitLayout and
 * PortraitLayout differ from it only in the vertical value.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class NarrowLayout extends BaseMarginLayout {


    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.setXOffset(DimensionFactory.create(80.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(218.0F, MeasureUnit.PIXEL));

    }

}
