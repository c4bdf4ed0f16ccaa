/*
 * Adds a 4 mm foreground, a 12-point Arial bar font and a 150 by 150 pixel offset to
 * BaseBarLayout's settings. ExtendedGs1Layout builds on it and sets only the text.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.ElementFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

public class FramedLayout extends BaseBarLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        // This sets the foreground, whereas BaseLayout sets the background, so the two families
        // fix different extent dimensions.
        settings.getExtent().setForeground(DimensionFactory.create(4.0F, MeasureUnit.MILLIMETER));
        settings.getExtent().getBarSpec().setFont(ElementFactory.create("Arial", 12.0F, MeasureUnit.POINT, 96.0F, 0));

        settings.setXOffset(DimensionFactory.create(150.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(150.0F, MeasureUnit.PIXEL));

    }

}
