/*
 * Adds only a 150 by 150 pixel offset to BaseBarLayout's settings. FramedLayout and
 * SquareMatrixLayout set the same offset.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class SquareLayout extends BaseBarLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.setXOffset(DimensionFactory.create(150.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(150.0F, MeasureUnit.PIXEL));
    }

}
