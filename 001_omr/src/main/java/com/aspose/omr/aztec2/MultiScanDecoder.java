/*
 * Finds Han Xin and GS1 Han Xin symbols in one region of the source image. It renders the region
 * under several filters, runs the detector on each rendering and pools the results. The pooled
 * results are deduplicated, turned into barcodes whose type follows each result's gs1 flag, and
 * clustered by the base grouper. Extra renderings depend on the settings: colour quantization when
 * unicode is enabled, blur outside fast mode, and an inverted gray image in advanced mode. A
 * cancellation check runs before and after each costly step, so a cancelled read stops between
 * passes.
 */
package com.aspose.omr.aztec2;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.SizeMode;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.decoderselect.DecoderSelector;
import com.aspose.omr.grouping.Grouper;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.GeometryUtils;
import com.aspose.omr.model.SimpleBarcode;

import java.util.ArrayList;
import java.util.List;

public class MultiScanDecoder extends Grouper {
    @Override
    protected List<Barcode> getCandidates(int index) {
        getCancelCheck().checkCancelled(true);

        List<DecodeResult> results = new ArrayList<>();
        ReadOptions options = new ReadOptions();
        // Detection is enabled only when the requested types include either Han Xin variant. AUTO
        // size mode is passed on as NORMAL, and other size modes pass through unchanged.
        options.enabled = getOptions().decodeTypes.isCompatibleWith(BarcodeType2.HAN_XIN, BarcodeType2.GS1_HAN_XIN);
        options.colorMode = getOptions().settings.getQualityLevel();
        options.mode = (getOptions().settings.getSizeMode() == SizeMode.AUTO) ? SizeMode.NORMAL : getOptions().settings.getSizeMode();
        options.scale = getOptions().settings.getScale();
        options.source = getCancelCheck();

        getCancelCheck().checkCancelled(true);
        ByteBitmap bitmap = getSource().renderRegion(index, FilterType.Gray, false);
        getCancelCheck().checkCancelled(true);

        results.addAll(QrDetector.detect(bitmap, options));
        if (DecoderSelector.isUnicodeEnabled(getOptions().settings)) {
            getCancelCheck().checkCancelled(true);
            bitmap = getSource().renderRegion(index, FilterType.ColorQuantization, false);
            getCancelCheck().checkCancelled(true);

            results.addAll(QrDetector.detect(bitmap, options));
        }
        if (DecoderSelector.isNotFastMode(getOptions().settings)) {
            getCancelCheck().checkCancelled(true);

            bitmap = getSource().renderRegion(index, FilterType.Blur, false);
            getCancelCheck().checkCancelled(true);

            results.addAll(QrDetector.detect(bitmap, options));
        }
        if (DecoderSelector.isAdvancedEnabled(getOptions().settings)) {
            getCancelCheck().checkCancelled(true);
            // The gray rendering is made again and inverted, so the detector also sees the region
            // with dark and light swapped.
            bitmap = getSource().renderRegion(index, FilterType.Gray, false);

            getCancelCheck().checkCancelled(true);
            bitmap = BitmapUtils.invert(bitmap);

            getCancelCheck().checkCancelled(true);
            results.addAll(QrDetector.detect(bitmap, options));
        }

        getCancelCheck().checkCancelled(true);
        // Results from all passes are deduplicated together, before conversion and clustering.
        List<Barcode> barcodes = toResults(QrDetector.removeDuplicates(results, getCancelCheck()));

        getCancelCheck().checkCancelled(true);
        List<Barcode> clustered = clusterAll(barcodes);

        getCancelCheck().checkCancelled(true);
        return clustered;
    }

    /**
     * Each result's gs1 flag decides between GS1_HAN_XIN and HAN_XIN.
     */
    protected List<Barcode> toResults(List<DecodeResult> results) {
        List<Barcode> barcodes = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            Barcode barcode;

            DecodeResult result = results.get(i);
            if (result.gs1) {
                barcode = new SimpleBarcode(BarcodeType2.GS1_HAN_XIN, result.text);
            } else {
                barcode = new SimpleBarcode(BarcodeType2.HAN_XIN, result.text);
            }

            barcode.region = new QuadPoints(result.topLeft, result.topRight, result.bottomLeft, result.bottomRight);
            // Confidence comes from the angle measure of the corner quad. Results not flagged
            // valid get a fixed scale of 100.
            barcode.confidence = GeometryUtils.measureAngle(barcode.region);
            barcode.inverted = result.valid;
            if (!barcode.inverted) {
                barcode.scale = 100.0F;
            }
            barcodes.add(barcode);
        }

        return barcodes;
    }

    @Override
    public boolean matches(BarcodeType type) {
        // Accepts any type compatible with Han Xin or GS1 Han Xin, the same test that enables
        // detection in getCandidates.
        return type.isCompatibleWith(BarcodeType2.HAN_XIN, BarcodeType2.GS1_HAN_XIN);
    }

    @Override
    public List<Barcode> loadCandidates() {
        getCancelCheck().checkCancelled(true);
        List<Barcode> barcodes = (new Grouper.GroupWorker(this)).computeGroups();
        getCancelCheck().checkCancelled(true);
        return barcodes;
    }

    @Override
    public List<FilterType> loadBoxes() {
        List<FilterType> filters = new ArrayList<>();

        filters.add(FilterType.Gray);
        // Lists the same filters that getCandidates renders, except the inverted gray pass used in
        // advanced mode.
        if (DecoderSelector.isUnicodeEnabled(getOptions().settings)) {
            filters.add(FilterType.ColorQuantization);
        }
        if (DecoderSelector.isNotFastMode(getOptions().settings)) {
            filters.add(FilterType.Blur);
        }

        return filters;
    }
}
