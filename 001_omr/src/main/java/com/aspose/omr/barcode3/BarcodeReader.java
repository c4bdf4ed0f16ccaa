/*
 * Finds MaxiCode-type barcodes on one page: it renders the page to grayscale, searches that image
 * with SymbolDecoder, can also search an inverted copy, and clusters all hits. The search options
 * take their inverted flag from the short-input setting and share this reader's cancel check, so a
 * search can stop early. loadCandidates runs the grouping pass through GroupWorker, and loadBoxes
 * asks for the gray filter alone. Cancellation is checked between every rendering, inversion and
 * search step.
 */
package com.aspose.omr.barcode3;

import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.grouping.Grouper;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.decoderselect.DecoderSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Barcode reader
 */
public class BarcodeReader
        extends Grouper {

    @Override
    protected List<Barcode> getCandidates(int page) {

        getCancelCheck().checkCancelled(true);

        List<Barcode> results = new ArrayList<Barcode>();

        byte[] grayscale = null;

        SearchOptions options = new SearchOptions();

        // The same flag and options object serve both searches below, including the pass over the
        // inverted image.
        boolean shortInput = DecoderSelector.isShortInput(getOptions().settings);

        options.inverted = shortInput;
        options.cancelCheck = getCancelCheck();

        // get grayscale...
        ByteBitmap image0 = getSource().renderRegion(page, FilterType.Gray, false);

        getCancelCheck().checkCancelled(true);

        results.addAll(SymbolDecoder.findBarcodes(image0, options));

        // The second pass renders the page again and inverts that new bitmap instead of the image
        // the first search used.
        if (DecoderSelector.isAdvancedEnabled(getOptions().settings)) {

            // reload grayscale...
            image0 = getSource().renderRegion(page, FilterType.Gray, false);

            getCancelCheck().checkCancelled(true);

            // search the inverted image as well
            ByteBitmap iv0 = BitmapUtils.invert(image0);

            getCancelCheck().checkCancelled(true);

            results.addAll(SymbolDecoder.findBarcodes(iv0, options));

        }

        getCancelCheck().checkCancelled(true);

        // cluster results
        results = clusterAll(results);

        getCancelCheck().checkCancelled(true);

        return results;

    }

    @Override
    public boolean matches(BarcodeType type) {
        return TokenSets.isMaxiCode(type);
    }

    @Override
    public List<Barcode> loadCandidates() {

        getCancelCheck().checkCancelled(true);

        List<Barcode> candidates = new GroupWorker(this).computeGroups();

        getCancelCheck().checkCancelled(true);

        return candidates;

    }

    @Override
    public List<FilterType> loadBoxes() {
        List<FilterType> boxes = new ArrayList<FilterType>();
        boxes.add(FilterType.Gray);
        return boxes;
    }

}
