/*
 * Renders a barcode with one equal-width bar per non-empty data segment, optionally using the
 * finder pattern style. computeWidths splits the data by lines, or by ';' when that yields a
 * single piece. In INTERPOLATION mode the width is taken from directionality instead of the bar
 * ratio.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.barcode4.BarcodeSettings3;
import com.aspose.omr.barcode4.ScalingMode;
import com.aspose.omr.barcode4.TextCaption;
import com.aspose.omr.graphics2.Graphics;
import com.aspose.omr.layout.LayoutResult;
import com.aspose.omr.textcodec.LayoutEngine;

public class SegmentedBarRenderer extends AbstractBarcodeRenderer {

    public SegmentedBarRenderer(BarcodeSettings3 context, String data, String textData, TextCaption placement, LayoutEngine fontSource) {
        super(context, data, textData, placement, fontSource);
    }

    @Override
    public void render(Graphics graphics, Point2 coordinates, LayoutResult result) {
        // When the legacy option is on, the barcode's style is replaced with the finder pattern
        // drawer before the base render.
        if (this.context.getLegacySpec().isEnabled()) result.getBarcode().setStyle(new FinderPatternDrawer());
        super.render(graphics, coordinates.copy(), result);
    }

    @Override
    protected int[] computeWidths(int info, int directionality, ScalingMode size) {
        // Default width is info times the bar ratio, rounded.
        int elementSize = (int) MathHelper.round(info * this.context.getBarRatio());
        String[] segments = StringHelper.splitLines(data);
        if (segments.length == 1) {
            segments = StringHelper.split(data, ';');
        }

        // Empty segments are not counted as bars.
        int barCount = segments.length;
        for (int i = 0; i < segments.length; i++) {
            if (StringHelper.isNullOrEmpty(segments[i])) barCount--;
        }

        if (size == ScalingMode.INTERPOLATION)
            elementSize = (int) MathHelper.ceil((float) directionality / (float) barCount);

        int[] result = new int[barCount];

        for (int i = 0; i < barCount; i++) {
            result[i] = elementSize;
        }

        if (size == ScalingMode.INTERPOLATION) {
            int totalLen = 0;
            for (int i = 0; i < barCount; i++) {
                totalLen += result[i];
            }

            int position = 0;
            // Spreads any shortfall one unit per bar, round-robin from the first. After the
            // ceiling, the total is usually at least directionality (3*34 = 102 for 100), so
            // expand is negative and nothing is added.
            int expand = directionality - totalLen;
            for (int i = expand; i > 0; i--) {
                result[position % barCount]++;
                position++;
            }
        }

        return result;
    }
}
