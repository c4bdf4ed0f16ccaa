/*
 * Configures a two-part text with a Linear8 module bar type, automatic alignment and compact mode
 * on top of the margin layout. It also sets its own offset, background and aspect ratios. Every
 * call comes after the parent's render, so each overrides it.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.BarcodeTypes;
import com.aspose.omr.barcode4.CompositeType;
import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

public class CodeWithAddOnLayout extends BaseMarginLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        // The vertical bar splits the literal into two parts. The module spec settings that follow
        // are set in the same render, so the text and bar type always arrive together.
        settings.getExtent().setText("12345670|(21)A12345678");
        settings.getExtent().getModuleSpec().setBarType(BarcodeTypes.Linear8);
        settings.getExtent().getModuleSpec().setAlignment(CompositeType.AUTO);
        settings.getExtent().getModuleSpec().setCompact(true);

        settings.setXOffset(DimensionFactory.create(134.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(157.0F, MeasureUnit.PIXEL));

        // This background is given in pixels, unlike the millimetre backgrounds that BaseLayout
        // and SupplementBaseLayout set.
        settings.getExtent().setBackground(DimensionFactory.create(86.0F, MeasureUnit.PIXEL));
        settings.getExtent().getStartSpec().setAspectRatio(33.0F);
        settings.getExtent().getMarginSpec().setAspectRatio(2.0F);
    }

}
