/*
 * Uses BaseBarLayout's defaults unchanged and only places the symbol at 150, 150 px. SquareLayout2
 * does exactly the same, so the two produce equal settings.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class PlainSquareLayout extends BaseBarLayout {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.setXOffset(DimensionFactory.create(150f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(150f, MeasureUnit.PIXEL));
    }

}
