/*
 * Shared base for layouts that draw a bar symbol with no caption. Its render turns the label
 * position off, sets a 15 mm background and a 0.6 mm foreground, and resets nine sub-specs to an
 * aspect ratio of 1. Subclasses call super.render first and then override single values.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.LabelPosition;
import com.aspose.omr.barcode4.MeasureUnit;

abstract class BaseBarLayout implements LayoutProvider {

    @Override
    public void render(GraphicSettings settings) {

        settings.getExtent().getBarSpec().setPosition(LabelPosition.NONE);

        // Both sizes are set together. A subclass that changes only one of them, as RatioBarLayout
        // does with the foreground, keeps the other from here.
        settings.getExtent().setBackground(DimensionFactory.create(15f, MeasureUnit.MILLIMETER));
        settings.getExtent().setForeground(DimensionFactory.create(0.6f, MeasureUnit.MILLIMETER));

        settings.getExtent().getColorSpec().setAspectRatio(1f);

        settings.getExtent().getHeightSpec().setAspectRatio(1f);

        settings.getExtent().getDataSpec().setAspectRatio(1f);

        settings.getExtent().getMarginSpec().setAspectRatio(1f);

        settings.getExtent().getLabelSpec().setAspectRatio(1f);

        settings.getExtent().getSpacingSpec().setAspectRatio(1f);

        settings.getExtent().getBarWidth().setAspectRatio(1f);

        settings.getExtent().getTextPlacement().setAspectRatio(1f);

        settings.getExtent().getStartSpec().setAspectRatio(1f);
    }

}
