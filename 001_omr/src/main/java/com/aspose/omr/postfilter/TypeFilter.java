/*
 * Drops detections of a fixed set of barcode types that are short or small, keeping every other
 * detection. A first pass notes whether any listed-type detection exists and whether any other
 * detection exists. If no detection is of a listed type, a copy of the input is returned.
 * Otherwise each listed-type detection must pass length, scale and size thresholds that are
 * stricter when other detections exist.
 */
package com.aspose.omr.postfilter;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode.RecognitionStep;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.model.Barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters out short or small detections of the listed barcode types
 */
public class TypeFilter extends RecognitionStep {

    protected BarcodeType[] types = new BarcodeType[] {
        BarcodeType2.STANDARD_2OF5,
        BarcodeType2.MATRIX_2OF5,
        BarcodeType2.MSI,
        BarcodeType2.RM4SCC,
        BarcodeType2.IATA_2OF5,
        BarcodeType2.CODE11
    };

    protected final List<Barcode> filter(List<Barcode> result) {
        List<Barcode> items = new ArrayList<Barcode>();

        boolean hasTarget = false;
        boolean hasOtherItems = false;
        for (int i = 0; i < result.size(); i++) {
            getCancelCheck().checkCancelled(true);
            Barcode item = result.get(i);

            if (item.type.isCompatibleWith(types)) {
                hasTarget = true;
            }
            else {
                hasOtherItems = true;
            }
        }

        if (!hasTarget) {
            items.addAll(result);
            return items;
        }

        for (int i = 0; i < result.size(); i++) {
            getCancelCheck().checkCancelled(true);
            Barcode item = result.get(i);

            if (!item.type.isCompatibleWith(types)) {
                items.add(item);
                continue;
            }

            float scale = item.scale;

            double area = GeometryUtils.quadArea(item.region);
            // areaSide is the longer of the left and right edges.
            double areaSide = MathHelper.larger(
                GeometryUtils.distance(item.region.topLeft, item.region.bottomLeft),
                GeometryUtils.distance(item.region.topRight, item.region.bottomRight));

            // Values over four characters with scale above 0.8 are kept with no size check.
            if (4 < item.value.length() && 0.8 < scale) {
                items.add(item);
                continue;
            }

            // E.g. value "123", scale 0.95, area 800: with other detections the under-5 rule drops
            // it because the area is under 1000; alone, neither length rule applies and it is
            // kept.
            if (hasOtherItems) {
                if (item.value.length() < 3 && (scale < 0.9)) {
                    continue;
                }
                if (item.value.length() < 5 && (areaSide < 25 || area < 1000)) {
                    continue;
                }
            }
            else {
                if (item.value.length() < 2 && (scale < 0.9)) {
                    continue;
                }
                if (item.value.length() < 3 && (areaSide < 15 || area < 500)) {
                    continue;
                }
            }

            items.add(item);
        }

        return items;
    }

    /** Implements the filtering
     *
     * @param result source detection list
     * @return filtered detection list
     */
    @Override
    public List<Barcode> process(List<Barcode> result) {
        return filter(result);
    }
}
