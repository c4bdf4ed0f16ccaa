package com.aspose.omr.postfilter;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode.RecognitionStep;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.model.Barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper methods for various filters and filtering steps
 */
abstract class ItemUtils extends RecognitionStep {

    /**
     * Returns only unflagged detections
     *
     * @param result Source detection list
     * @return List of detections
     */
    protected static List<Barcode> unflagged(List<Barcode> result) {
        List<Barcode> items = new ArrayList<Barcode>();
        for (int i = 0; i < result.size(); i++) {
            // unflagged and flagged split a list by the inverted flag. Together they hold each
            // item once, in input order.
            if (!result.get(i).inverted) {
                items.add(result.get(i));
            }
        }
        return items;
    }

    /**
     * Returns only flagged detections
     *
     * @param result Source detection list
     * @return List of detections
     */
    protected static List<Barcode> flagged(List<Barcode> result) {
        List<Barcode> items = new ArrayList<Barcode>();
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).inverted) {
                items.add(result.get(i));
            }
        }
        return items;
    }

    /**
     * Returns list of non-null detections
     *
     * @param result Input list
     * @return Filtered list
     */
    protected static List<Barcode> nonNull(List<Barcode> result) {
        List<Barcode> items = new ArrayList<Barcode>();
        for (int i = 0; i < result.size(); i++) {
            // Removes the null placeholders left by the pairwise filters.
            if (result.get(i) != null) {
                items.add(result.get(i));
            }
        }
        return items;
    }

    /**
     * Returns the better of two detections
     *
     * @param item1 First detection
     * @param item2 Second detection
     * @return Better detection
     */
    protected static Barcode better(Barcode item1, Barcode item2) {
        List<Barcode> barcodes = new ArrayList<Barcode>();
        barcodes.add(item1);
        barcodes.add(item2);
        return best(barcodes);
    }

    /**
     * Returns the best candidate out of a list of candidates.
     * The score is the product of the region area, the scale
     * and a factor derived from the value length.
     *
     * @param candidates Detection list
     * @return Detection with the highest score
     */
    protected static Barcode best(List<Barcode> candidates) {
        // An empty list yields null.
        if (candidates.size() <= 0) {
            return null;
        }

        Barcode maxitem = candidates.get(0);
        double maxdata = 0;

        for (int i = 0; i < candidates.size(); i++) {
            Barcode item = candidates.get(i);
            // Score example: area 1000, scale 2 and value length 4 give 1000*2*2 = 4000. An empty
            // value counts as length 1.
            double area = GeometryUtils.quadArea(item.region) *
                item.scale * MathHelper.sqrt(MathHelper.max(item.value.length(), 1));

            // Strict comparison, so ties keep the earlier candidate. If no score is above 0, the
            // first candidate is returned.
            if (maxdata < area) {
                maxitem = item;
                maxdata = area;
            }
        }

        return maxitem;
    }
}
