/*
 * Sets an 80 by 326 pixel offset over the margin layout's settings. It is called after the
 * parent's render so this offset replaces the parent's.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class NarrowPortraitLayout extends BaseMarginLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.setXOffset(DimensionFactory.create(80.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(326.0F, MeasureUnit.PIXEL));

    }

}
