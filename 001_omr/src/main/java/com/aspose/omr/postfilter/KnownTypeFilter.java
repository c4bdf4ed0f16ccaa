package com.aspose.omr.postfilter;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode.RecognitionStep;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.model.Barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * This filter discards barcode candidates with SUPPLEMENT
 * type unless some other detection of a known type exists
 */
public class KnownTypeFilter extends RecognitionStep {

    /** Array of known barcode types */
    static private BarcodeType[] knownTypes = null;

    /** Constructs a new filter and initializes the shared
     *  array of known types
     *
     */
    public KnownTypeFilter() {
        // Filled by the first constructor call and then shared by every instance.
        if (knownTypes == null) {
            knownTypes = new BarcodeType[]{
                BarcodeType2.UPCA,
                BarcodeType2.UPCE,
                BarcodeType2.EAN13,
                BarcodeType2.EAN8,
                BarcodeType2.INTERLEAVED_2OF5,
                BarcodeType2.STANDARD_2OF5,
                BarcodeType2.ISBN,
                BarcodeType2.ISMN,
                BarcodeType2.ISSN
            };
        }
    }

    /** Implements the filtering
     *
     * @param result source detection list
     * @return filtered detection list
     */
    @Override
    public List<Barcode> process(List<Barcode> result) {
        // Works on a copy, so the caller's list is never returned or changed.
        List<Barcode> list = new ArrayList<Barcode>();
        list.addAll(result);

        // We discard known-type supplement codes
        boolean hasSupplement = false;
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).type == BarcodeType2.SUPPLEMENT) {
                hasSupplement = true;
                break;
            }
        }

        if (!hasSupplement) {
            return list;
        }

        // Supplements are kept when they were explicitly requested.
        if (getOptions().decodeTypes == BarcodeType2.SUPPLEMENT) {
            return list; // requested type
        }

        boolean lookingForSupplement = false;
        for (int i = 0; i < result.size(); i++) {
            // Any detection compatible with a known type keeps every supplement in the list.
            if (result.get(i).type.isCompatibleWith(knownTypes)) {
                lookingForSupplement = true;
                break;
            }
        }

        if (lookingForSupplement) {
            return list;
        }

        // We end up here only if no detection of a known type exists
        List<Barcode> filteredlist = new ArrayList<Barcode>();
        for (int i = 0; i < result.size(); i++) {
            // Types are compared by reference, as in the detection loop above.
            if (result.get(i).type != BarcodeType2.SUPPLEMENT) {
                filteredlist.add(result.get(i));
            }
        }

        return filteredlist;
    }
}
