/*
 * Keeps all of TextBlockLabel's settings and only moves the symbol to 45, 226 px. LayoutFactory
 * returns this layout for both Planet and Postnet.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class TallNarrowLayout extends TextBlockLabel {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.setXOffset(DimensionFactory.create(45f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(226f, MeasureUnit.PIXEL));
    }

}
