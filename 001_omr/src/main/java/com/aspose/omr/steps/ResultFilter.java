/*
 * Filters barcodes against the configured decode types into a new list, leaving the input list
 * unchanged.
 */
package com.aspose.omr.steps;

import com.aspose.omr.barcode.RecognitionStep;
import com.aspose.omr.model.Barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the detections whose type is one of the requested types, in input order.
 */
public class ResultFilter extends RecognitionStep {

    @Override
    public List<Barcode> process(List<Barcode> result) {
        List<Barcode> items = new ArrayList<Barcode>();
        for (int i = 0; i < result.size(); i++) {
            // Checked once per item, so cancellation can stop a long list between items.
            getCancelCheck().checkCancelled(true);
            Barcode item = result.get(i);
            if (item.type.isCompatibleWith(getOptions().decodeTypes)) {
                items.add(item);
            }
        }
        return items;
    }
}
