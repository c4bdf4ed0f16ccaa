package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.LabelPosition;
import com.aspose.omr.barcode4.MeasureUnit;

/**
 * Base for RatioBarLayout, FlaggedLayout, SquareLayout2 and PlainSquareLayout. Each calls this
 * first and then overrides. 15 mm over 0.6 mm is 25 bar widths.
 */
abstract class BaseBarLayout implements LayoutProvider {

    @Override
    public void configure(GraphicSettings settings) {

        // Position NONE applies to every subclass, and none of them resets it.
        settings.getExtent().getTextStyle().setPosition(LabelPosition.NONE);

        settings.getExtent().setHeight(DimensionFactory.create(15f, MeasureUnit.MILLIMETER));
        settings.getExtent().setBarWidth(DimensionFactory.create(0.6f, MeasureUnit.MILLIMETER));

        settings.getExtent().getTopSpacing().setSpacing(1f);

        settings.getExtent().getBarSpec().setScale(1f);

        settings.getExtent().getBottomSpacing().setSpacing(1f);

        settings.getExtent().getTextOptions().setSpacing(1f);

        settings.getExtent().getRightSpacing().setSpacing(1f);

        settings.getExtent().getGuardSpacing().setSpacing(1f);

        settings.getExtent().getTextSpacing().setSpacing(1f);

        settings.getExtent().getAlignSpacing().setSpacing(1f);

        settings.getExtent().getGapSpacing().setSpacing(1f);
    }

}
