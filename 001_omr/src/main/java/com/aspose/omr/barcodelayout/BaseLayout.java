/*
 * Layers a 32 mm background, a 12-point Arial bar font and a 144 by 198 pixel offset onto the
 * margin layout's settings. Code11Layout and Upce8Layout build on this class.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.ElementFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class BaseLayout extends BaseMarginLayout {


    @Override
    public void render(GraphicSettings settings) {
        // The parent runs first, so each value set below replaces whatever the parent set for the
        // same property.
        super.render(settings);

        settings.getExtent().setBackground(DimensionFactory.create(32.0F, MeasureUnit.MILLIMETER));
        settings.getExtent().getBarSpec().setFont(ElementFactory.create("Arial", 12.0F, MeasureUnit.POINT, 96.0F, 0));

        settings.setXOffset(DimensionFactory.create(144.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(198.0F, MeasureUnit.PIXEL));
    }

}
