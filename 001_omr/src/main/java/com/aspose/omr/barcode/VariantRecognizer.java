package com.aspose.omr.barcode;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.SpeedMode;
import com.aspose.omr.resultbuilder.ResultBuilder;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.grouping.Grouper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.decoderselect.DecoderSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes barcodes on several filtered layers of the input image: grayscale,
 * optionally inverted grayscale, color quantization and blur. The results of
 * all layers are then clustered.
 */
class VariantRecognizer extends Grouper {
    /**
     * Decodes barcodes on every enabled layer of the given mode and clusters
     * the collected results.
     *
     * @param mode index of mode in constructed imagebox
     */
    @Override
    protected List<Barcode> getCandidates(int mode) {
        // Barcodes from every layer are gathered unmerged; clusterAll at the end is the only place
        // where results of different layers meet.
        List<Barcode> modeBarcodes = new ArrayList<Barcode>();
        FilterOptions filterOptions = new FilterOptions();
        filterOptions.cancelCheck = getCancelCheck();
        filterOptions.flipped = getOptions().settings.isStrict();
        // The slow-mode flag reaches only the grayscale decode; it is set back to false before the
        // optional layers, so every later layer decodes with enabled off.
        filterOptions.enabled = SpeedMode.SLOW == getOptions().settings.getSpeedMode();
        // Strict decoding is switched on whenever GS1 composite bars are among the requested
        // types.
        filterOptions.strict = getOptions().decodeTypes
                .isCompatibleWith(BarcodeType2.GS1_COMPOSITE_BAR);

        ByteBitmap byteMap;

        /// Basic grayscale filter which is always enabled
        {
            // Cancellation is checked before and after each render and decode, so a cancel request
            // stops work between these costly steps.
            getCancelCheck().checkCancelled(true);
            byteMap = getSource().renderRegion(mode, FilterType.Gray, false);
            getCancelCheck().checkCancelled(true);
            modeBarcodes.addAll(ResultBuilder.decode(byteMap, filterOptions));
        }
        // Inverted grayscale layer
        filterOptions.enabled = false;
        if (DecoderSelector.isAdvancedEnabled(getOptions().settings)) {
            getCancelCheck().checkCancelled(true);
            // The inverted layer asks for the Gray region again and inverts that bitmap, so
            // loadBoxes needs no separate mode for it.
            byteMap = getSource().renderRegion(mode, FilterType.Gray, false);
            getCancelCheck().checkCancelled(true);
            byteMap = BitmapUtils.invert(byteMap);
            getCancelCheck().checkCancelled(true);
            modeBarcodes.addAll(ResultBuilder.decode(byteMap, filterOptions));
        }
        // Color quantization layer
        if (DecoderSelector.isUnicodeEnabled(getOptions().settings)) {
            getCancelCheck().checkCancelled(true);
            byteMap = getSource().renderRegion(mode, FilterType.ColorQuantization,
                    false);
            getCancelCheck().checkCancelled(true);
            modeBarcodes.addAll(ResultBuilder.decode(byteMap, filterOptions));
        }
        // Blur layer
        if (DecoderSelector.isNotFastMode(getOptions().settings)) {
            getCancelCheck().checkCancelled(true);
            byteMap = getSource().renderRegion(mode, FilterType.Blur, false);
            getCancelCheck().checkCancelled(true);
            modeBarcodes.addAll(ResultBuilder.decode(byteMap, filterOptions));
        }
        getCancelCheck().checkCancelled(true);
        // Clustering runs once over the results of all layers of this mode.
        List<Barcode> result = clusterAll(modeBarcodes);
        getCancelCheck().checkCancelled(true);
        return result;

    }

    /**
     * Checks whether this recognizer handles the given types
     */
    @Override
    public boolean matches(BarcodeType type) {
        return TokenSets.isMicroPdf417(type);
    }

    /**
     * Obtains list of barcodes grouped into separate categories.
     */
    @Override
    public List<Barcode> loadCandidates() {
        getCancelCheck().checkCancelled(true);
        // Grouping is delegated to a GroupWorker that is given this recognizer.
        List<Barcode> grouppedBarcodes = new GroupWorker(this).computeGroups();
        getCancelCheck().checkCancelled(true);
        return grouppedBarcodes;
    }

    /**
     * Builds list of modes
     */
    @Override
    public List<FilterType> loadBoxes() {
        // Modes listed here are dispatched before candidates are loaded. The conditions must match
        // the layers in getCandidates, or a layer would request a region that was never prepared.
        List<FilterType> modes = new ArrayList<FilterType>();
        modes.add(FilterType.Gray);
        if (DecoderSelector.isUnicodeEnabled(getOptions().settings)) {
            modes.add(FilterType.ColorQuantization);
        }
        if (DecoderSelector.isNotFastMode(getOptions().settings)) {
            modes.add(FilterType.Blur);
        }
        return modes;
    }
}
