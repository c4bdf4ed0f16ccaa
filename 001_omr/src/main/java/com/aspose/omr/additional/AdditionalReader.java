/*
 * A Grouper for the listed postal types that asks only for gray images. For each page it renders
 * the gray region, fills a new RenderState with the decode types, mode, options and cancel check,
 * runs BarcodeDecoder and clusters the hits. loadCandidates leaves the grouping to a GroupWorker
 * built over this reader. Cancellation is checked before and after each expensive step.
 */
package com.aspose.omr.additional;

import com.aspose.omr.barcode.BarcodeDecoder;
import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.barcode.RenderState;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.grouping.Grouper;
import com.aspose.omr.model.Barcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the four-state postal symbologies (Postnet, Planet, OneCode, Australia Post, RM4SCC, Dutch
 * KIX and Mailmark) by scanning the gray page with BarcodeDecoder.
 */
public class AdditionalReader extends Grouper {

    @Override
    public boolean matches(BarcodeType type) {
        return type.isCompatibleWith(BarcodeType2.POSTNET, BarcodeType2.PLANET, BarcodeType2.ONE_CODE,
                BarcodeType2.AUSTRALIA_POST, BarcodeType2.RM4SCC, BarcodeType2.DUTCH_KIX, BarcodeType2.MAILMARK);
    }

    @Override
    public List<FilterType> loadBoxes() {
        List<FilterType> result = new ArrayList<FilterType>();
        // Gray is the only filter requested, which matches the render in getCandidates.
        result.add(FilterType.Gray);
        return result;
    }

    @Override
    public List<Barcode> loadCandidates() {
        getCancelCheck().checkCancelled(true);
        List<Barcode> result = new GroupWorker(this).computeGroups();
        getCancelCheck().checkCancelled(true);
        return result;
    }

    @Override
    protected List<Barcode> getCandidates(int page) {
        getCancelCheck().checkCancelled(true);
        ByteBitmap image = getSource().renderRegion(page, FilterType.Gray, false);
        // A new state on each call, filled only from the options, so every page decodes with the
        // same settings.
        RenderState state = new RenderState();
        state.decodeTypes = getOptions().decodeTypes;
        state.mode = getOptions().decodeOptions.getMode();
        state.matrix = getOptions().decodeOptions.getOptions();
        state.cancelCheck = getCancelCheck();
        // The raw decoder hits are clustered by the inherited clusterAll before they are returned.
        List<Barcode> result = clusterAll(BarcodeDecoder.decodeImage(image, state));
        getCancelCheck().checkCancelled(true);
        return result;
    }
}
