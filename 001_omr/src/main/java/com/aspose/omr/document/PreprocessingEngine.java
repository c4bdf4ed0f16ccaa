/*
 * Finds PDF417-family candidates on a page. getCandidates renders the page through several filters
 * and runs OmrRecognizer on each rendering; it then merges the pooled detections, converts them
 * into Barcode results and clusters them. DecoderSelector decides from the settings which extra
 * renderings run, and loadBoxes reports the filters those passes use. The cancel check is polled
 * between each rendering, recognition and merging step.
 */
package com.aspose.omr.document;

import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.decoderselect.DecoderSelector;
import com.aspose.omr.grouping.Grouper;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.GeometryUtils;
import com.aspose.omr.model.PostalSettings;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class PreprocessingEngine extends Grouper {

    @Override
    protected List<Barcode> getCandidates(int pageNumber) {
        getCancelCheck().checkCancelled(true);

        List<DocumentInfo> result = new ArrayList<DocumentInfo>();
        {
            // One options object serves every pass: invert and binarize follow the decode types,
            // debug follows strict mode, and the engine's cancel check is stored in opt.settings.
            PreprocessingOptions opt = new PreprocessingOptions();
            opt.invert = getOptions().decodeTypes.isCompatibleWith(BarcodeType2.PDF417, BarcodeType2.MACRO_PDF417);
            opt.binarize = getOptions().decodeTypes.isCompatibleWith(BarcodeType2.COMPACT_PDF417);
            opt.removeNoise = true;
            opt.debug = getOptions().settings.isStrict();
            opt.settings = getCancelCheck();

            ByteBitmap bitmap = null;

            getCancelCheck().checkCancelled(true);
            // The gray pass always runs. Each later pass appends to the same list, so one symbol
            // can appear several times until mergeOverlaps.
            bitmap = getSource().renderRegion(pageNumber, FilterType.Gray, false);
            getCancelCheck().checkCancelled(true);
            result.addAll(OmrRecognizer.recognizeAll(bitmap, opt));

            if (DecoderSelector.isAdvancedEnabled(getOptions().settings)) {
                getCancelCheck().checkCancelled(true);
                // A fresh gray rendering is made and passed through BitmapUtils.invert, rather
                // than inverting the first pass's bitmap.
                bitmap = getSource().renderRegion(pageNumber, FilterType.Gray, false);
                getCancelCheck().checkCancelled(true);
                bitmap = BitmapUtils.invert(bitmap);
                getCancelCheck().checkCancelled(true);
                result.addAll(OmrRecognizer.recognizeAll(bitmap, opt));
            }

            if (DecoderSelector.isUnicodeEnabled(getOptions().settings)) {
                getCancelCheck().checkCancelled(true);
                bitmap = getSource().renderRegion(pageNumber, FilterType.ColorQuantization, false);
                getCancelCheck().checkCancelled(true);
                result.addAll(OmrRecognizer.recognizeAll(bitmap, opt));
            }

            if (DecoderSelector.isNotFastMode(getOptions().settings)) {
                getCancelCheck().checkCancelled(true);
                bitmap = getSource().renderRegion(pageNumber, FilterType.Blur, false);
                getCancelCheck().checkCancelled(true);
                result.addAll(OmrRecognizer.recognizeAll(bitmap, opt));
            }
        }

        // The pooled detections from all passes are handed to mergeOverlaps before conversion and
        // clustering.
        result = OmrRecognizer.mergeOverlaps(result, getCancelCheck());

        List<Barcode> result2 = toResultItems(result, getOptions().decodeTypes);

        getCancelCheck().checkCancelled(true);
        result2 = clusterAll(result2);
        getCancelCheck().checkCancelled(true);
        return result2;
    }

    /**
     * Maps each detection to a PostalSettings result. The type is COMPACT_PDF417 when the
     * detection is checked; otherwise it is MACRO_PDF417 when there is a non-empty label or a
     * non-negative index or order, and PDF417 in all other cases. For example, label "", index -1
     * and order -1 give PDF417.
     */
    protected static List<Barcode> toResultItems(List<DocumentInfo> inList, BarcodeType filter) {
        List<Barcode> outList = new ArrayList<Barcode>();
        for (int i = 0; i < inList.size(); i++) {
            DocumentInfo electronicCode = inList.get(i);

            BarcodeType3 type = BarcodeType2.PDF417;
            if (electronicCode.checked) {
                type = BarcodeType2.COMPACT_PDF417;
            } else {
                if ((electronicCode.label != null && !"".equals(electronicCode.label)) || electronicCode.index >= 0 || electronicCode.order >= 0) {
                    type = BarcodeType2.MACRO_PDF417;
                }
            }
            // When the filter accepts MACRO_PDF417 but not PDF417, an unchecked detection is
            // reported as macro even without macro data, so the PDF417 example above becomes
            // MACRO_PDF417. Checked detections stay COMPACT_PDF417.
            if (filter.isCompatibleWith(BarcodeType2.MACRO_PDF417) && !filter.isCompatibleWith(BarcodeType2.PDF417) && !electronicCode.checked) {
                type = BarcodeType2.MACRO_PDF417;
            }

            PostalSettings newElectronicCode = new PostalSettings(type, electronicCode.name);
            newElectronicCode.region = new QuadPoints(electronicCode.owner);
            newElectronicCode.confidence = GeometryUtils.measureAngle(electronicCode.owner);

            // Macro fields are copied only for macro-compatible types, so other results keep
            // whatever PostalSettings holds for them.
            if (type.isCompatibleWith(BarcodeType2.MACRO_PDF417)) {
                newElectronicCode.fileId = electronicCode.label;
                newElectronicCode.segmentId = electronicCode.index;
                newElectronicCode.segmentCount = electronicCode.order;
                newElectronicCode.code = electronicCode.description;
                newElectronicCode.width = electronicCode.rank;
                newElectronicCode.title = electronicCode.note;
                newElectronicCode.note = electronicCode.path;
                newElectronicCode.timestamp = LocalDateTime.of(electronicCode.timestamp.toLocalDate(), electronicCode.timestamp.toLocalTime());
                newElectronicCode.count = electronicCode.count;
                newElectronicCode.enabled = electronicCode.flagged;
            }

            // These flags are copied across differently named fields: visible goes to verified,
            // locked to checked, dirty to locked and enabled to inverted. Renaming either side
            // means keeping this mapping in step.
            newElectronicCode.verified = electronicCode.visible;
            newElectronicCode.checked = electronicCode.locked;
            newElectronicCode.locked = electronicCode.dirty;

            newElectronicCode.inverted = electronicCode.enabled;

            // Every result gets the same fixed scale of 100.
            newElectronicCode.scale = 100.0F;

            outList.add(newElectronicCode);
        }

        return outList;
    }

    /**
     * Accepts types that TokenSets reports as PDF417 or compact PDF417. The non-short-circuit |
     * evaluates both checks.
     */
    @Override
    public boolean matches(BarcodeType type) {
        return TokenSets.isPdf417(type) | TokenSets.isCompactPdf417(type);
    }

    /**
     * Delegates to a GroupWorker built over this engine and polls the cancel check before and
     * after.
     */
    @Override
    public List<Barcode> loadCandidates() {
        getCancelCheck().checkCancelled(true);
        List<Barcode> result = new GroupWorker(this).computeGroups();
        getCancelCheck().checkCancelled(true);
        return result;
    }

    /**
     * Lists the filters under the same conditions and in the same order as the passes in
     * getCandidates. The inverted pass has no entry of its own because it starts from a Gray
     * rendering.
     */
    @Override
    public List<FilterType> loadBoxes() {
        List<FilterType> list = new ArrayList<FilterType>();
        list.add(FilterType.Gray);
        if (DecoderSelector.isUnicodeEnabled(getOptions().settings)) {
            list.add(FilterType.ColorQuantization);
        }
        if (DecoderSelector.isNotFastMode(getOptions().settings)) {
            list.add(FilterType.Blur);
        }
        return list;
    }
}
