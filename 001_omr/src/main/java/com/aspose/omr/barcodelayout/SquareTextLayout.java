package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.EciEncoding;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class SquareTextLayout extends TextMatrixBaseLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        // Offsets of 35/32 px are set after super; the text stays the one TextMatrixBaseLayout
        // sets.
        settings.setXOffset(DimensionFactory.create(35.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(32.0F, MeasureUnit.PIXEL));

        // Same encoding block as SquareMatrixLayout but with version 3; it follows super, so these
        // values win.
        settings.getConfig().getEncodingOptions().setEncoding(EciEncoding.AUTO);
        settings.getConfig().getEncodingOptions().setRows(0);
        settings.getConfig().getEncodingOptions().setColumns(0);
        settings.getConfig().getEncodingOptions().setMask(0);
        settings.getConfig().getEncodingOptions().setVersion(3);
        settings.getConfig().getEncodingOptions().setCompact(false);
    }

}
