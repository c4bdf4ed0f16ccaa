package com.aspose.omr.postfilter;

import com.aspose.omr.barcode.RecognitionStep;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.model.Barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters out empty detections, except if
 * their barcode type is matched by TokenSets.matchesAny
 */
public class NonEmptyFilter extends RecognitionStep {

    /**
     * Filters out empty detections, except if
     * their barcode type is matched by TokenSets.matchesAny
     * @param result Source list
     * @return Filtered list
     */
    @Override
    public List<Barcode> process(List<Barcode> result) {
        List<Barcode> items = new ArrayList<Barcode>();
        for (int i = 0; i < result.size(); i++) {
            getCancelCheck().checkCancelled(true);
            Barcode item = result.get(i);

            // Types matched by TokenSets.matchesAny are kept even with an empty value.
            if (TokenSets.matchesAny(item.type)) {
                items.add(item);
                continue;
            }

            // Everything else needs at least one character. Input order is preserved.
            if (item.value.length() > 0) {
                items.add(item);
            }
        }
        return items;
    }
}
