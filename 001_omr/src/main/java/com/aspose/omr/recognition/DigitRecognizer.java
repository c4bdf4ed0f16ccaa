/*
 * Finds MICR E13B lines in a frame for the grouping pipeline. getCandidates renders the frame as a
 * gray bitmap and reads lines from it with TextExtractor.extractLines. When DecoderSelector
 * reports the advanced setting as on, it renders the frame again, inverts it and reads a second
 * time. It then clusters both result sets with the inherited clusterAll. loadCandidates hands the
 * work to a Grouper.GroupWorker, and loadBoxes offers only the Gray filter. Cancellation is
 * checked between every stage, so a cancelled run stops between renders and extractions.
 */
package com.aspose.omr.recognition;

import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.decoderselect.DecoderSelector;
import com.aspose.omr.grouping.Grouper;
import com.aspose.omr.model.Barcode;

import java.util.ArrayList;
import java.util.List;

public class DigitRecognizer extends Grouper {
    @Override
    protected List<Barcode> getCandidates(int frame) {
        this.getCancelCheck().checkCancelled(true);
        List<Barcode> results = new ArrayList<>();
        ByteBitmap bitmap = null;
        this.getCancelCheck().checkCancelled(true);

        bitmap = this.getSource().renderRegion(frame, FilterType.Gray, false);
        this.getCancelCheck().checkCancelled(true);

        results.addAll(TextExtractor.extractLines(bitmap, this.getCancelCheck()));
        // The inverted pass reads the same frame in reversed polarity, and its lines are added to
        // those of the first pass rather than replacing them.
        if (DecoderSelector.isAdvancedEnabled(this.getOptions().settings)) {
            this.getCancelCheck().checkCancelled(true);

            bitmap = this.getSource().renderRegion(frame, FilterType.Gray, false);
            this.getCancelCheck().checkCancelled(true);

            bitmap = BitmapUtils.invert(bitmap);
            this.getCancelCheck().checkCancelled(true);

            results.addAll(TextExtractor.extractLines(bitmap, this.getCancelCheck()));
        }

        this.getCancelCheck().checkCancelled(true);

        // Lines from both passes are grouped together here, so a line found in both polarities
        // reaches clusterAll twice.
        List<Barcode> candidates = this.clusterAll(results);
        this.getCancelCheck().checkCancelled(true);

        return candidates;
    }

    @Override
    public boolean matches(BarcodeType type) {
        return TokenSets.isMicrE13b(type);
    }

    @Override
    public List<Barcode> loadCandidates() {
        this.getCancelCheck().checkCancelled(true);

        Grouper.GroupWorker groupWorker = new Grouper.GroupWorker(this);
        List<Barcode> candidates = groupWorker.computeGroups();
        this.getCancelCheck().checkCancelled(true);

        return candidates;
    }

    @Override
    public List<FilterType> loadBoxes() {
        List<FilterType> results = new ArrayList<>();
        results.add(FilterType.Gray);
        return results;
    }
}
