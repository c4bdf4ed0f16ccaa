/*
 * Starts from BaseBarLayout, then enlarges the foreground to 5 mm and changes the height spec's
 * ratio, mode, id and count. It also sets a caption font with a line value of 10 and places the
 * symbol at 639, 579 px.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.ElementFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class RatioBarLayout extends BaseBarLayout {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.getExtent().setForeground(DimensionFactory.create(5f, MeasureUnit.MILLIMETER));

        // This replaces the ratio of 1 that super.render set. The value is passed as given.
        settings.getExtent().getHeightSpec().setAspectRatio(0.8660258f);
        settings.getExtent().getHeightSpec().setMode(4);
        settings.getExtent().getHeightSpec().setBarcodeId(0);
        settings.getExtent().getHeightSpec().setCount(-1);

        settings.getExtent().getBarSpec().setFont(ElementFactory.create("Arial", 12f, MeasureUnit.POINT, 96f, 0));

        settings.getExtent().getBarSpec().getLine().setPoints(10f);

        settings.setXOffset(DimensionFactory.create(639f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(579f, MeasureUnit.PIXEL));
    }

}
