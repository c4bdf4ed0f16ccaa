/*
 * Takes BaseBarLayout's defaults, then changes only the margin spec and the position.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class FlaggedLayout extends BaseBarLayout {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        // This sets the ratio to 3 over the base value of 1. It comes after super.render so that
        // the base reset does not undo it.
        settings.getExtent().getMarginSpec().setAspectRatio(3f);

        settings.setXOffset(DimensionFactory.create(101f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(172f, MeasureUnit.PIXEL));
        // The margin is also switched off and not inverted. The base class does not touch these
        // flags.
        settings.getExtent().getMarginSpec().setEnabled(false);
        settings.getExtent().getMarginSpec().setInverted(false);
    }

}
