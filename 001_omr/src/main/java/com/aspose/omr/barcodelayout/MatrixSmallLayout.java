/*
 * Keeps TextMatrixBaseLayout's text and the settings beneath it, then sets a 46 by 42 pixel offset
 * that replaces any the parent set.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class MatrixSmallLayout extends TextMatrixBaseLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.setXOffset(DimensionFactory.create(46.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(42.0F, MeasureUnit.PIXEL));

    }

}
