/*
 * Finds Data Matrix symbols on a page by running the same decoder over several renderings and
 * merging the results. getCandidates always decodes the gray rendering. Depending on the settings,
 * it also decodes an inverted gray copy, a color-quantized rendering and a blurred rendering, with
 * optional passes over repeatedly reduced images. normalizeResult converts the raw results and
 * clusterAll groups them. matches must run before normalizeResult, because it sets the fnc1Enabled
 * flag that decides whether GS1 parsing is tried. Cancellation is checked between every costly
 * step.
 */
package com.aspose.omr.binarize;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.barcode6.RecognitionSettings;
import com.aspose.omr.barcode6.SizeMode;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.decoderselect.DecoderSelector;
import com.aspose.omr.grouping.Grouper;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.GeometryUtils;
import com.aspose.omr.model.ScanSettings;

import java.util.ArrayList;
import java.util.List;

public class MultiPassRecognizer extends Grouper {
    /**
     * Holds the outcome of the most recent matches call and is read by normalizeResult.
     */
    protected boolean fnc1Enabled = false;

    @Override public boolean matches(BarcodeType hint) {
        boolean dataMatrix = TokenSets.isDataMatrix(hint);
        boolean fnc1 = TokenSets.isGs1DataMatrix(hint);
        fnc1Enabled = fnc1;
        // Either a plain hint or a GS1 Data Matrix hint is enough to match.
        return dataMatrix | fnc1;
    }

    @Override public List<FilterType> loadBoxes() {
        List list = new ArrayList();
        // The list mirrors the renderings that getCandidates uses: gray always, color quantization
        // and blur only under the same settings checks.
        list.add(FilterType.Gray);
        if (DecoderSelector.isUnicodeEnabled(getOptions().settings)) {
            list.add(FilterType.ColorQuantization);
        }
        if (DecoderSelector.isNotFastMode(getOptions().settings)) {
            list.add(FilterType.Blur);
        }
        return list;
    }

    @Override public List<Barcode> loadCandidates() {
        getCancelCheck().checkCancelled(true);
        // Grouping is delegated to GroupWorker, which receives this recognizer; cancellation is
        // checked both before and after it.
        GroupWorker mapper = new GroupWorker(this);
        List results = mapper.computeGroups();
        getCancelCheck().checkCancelled(true);
        return results;
    }

    @Override protected List<Barcode> getCandidates(int page) {
        getCancelCheck().checkCancelled(true);
        List layers = new ObjectList();
        ObjectList scale = new ObjectList();
        DecodeParams payload = new DecodeParams(getOptions().settings);
        getCancelCheck().checkCancelled(true);
        // Every pass adds its raw results to scale; conversion and clustering happen once at the
        // end.
        ByteBitmap input = getSource().renderRegion(page, FilterType.Gray, false);
        getCancelCheck().checkCancelled(true);
        scale.addRange(BarcodeDecoder.decodeAll(input, payload, getCancelCheck()));
        // Reduced-image passes are added only when the settings ask for a fallback; the
        // color-quantized pass never gets one.
        if (DecoderSelector.requiresFallback(getOptions().settings)) {
            scale.addRange(recognizeScaled(input, getOptions().settings, getCancelCheck()));
        }
        if (DecoderSelector.isAdvancedEnabled(getOptions().settings)) {
            getCancelCheck().checkCancelled(true);
            // The gray region is rendered again rather than reused. The result goes through invert
            // and is decoded at full size and, with fallback, at reduced sizes.
            ByteBitmap input2 = getSource().renderRegion(page, FilterType.Gray, false);
            getCancelCheck().checkCancelled(true);
            ByteBitmap inverted = BitmapUtils.invert(input2);
            getCancelCheck().checkCancelled(true);
            scale.addRange(BarcodeDecoder.decodeAll(inverted, payload, getCancelCheck()));
            getCancelCheck().checkCancelled(true);
            if (DecoderSelector.requiresFallback(getOptions().settings)) {
                scale.addRange(recognizeScaled(inverted, getOptions().settings, getCancelCheck()));
            }
        }
        if (DecoderSelector.isUnicodeEnabled(getOptions().settings)) {
            getCancelCheck().checkCancelled(true);
            ByteBitmap colorQuantized = getSource().renderRegion(page, FilterType.ColorQuantization, false);
            getCancelCheck().checkCancelled(true);
            scale.addRange(BarcodeDecoder.decodeAll(colorQuantized, payload, getCancelCheck()));
            getCancelCheck().checkCancelled(true);
        }
        if (DecoderSelector.isNotFastMode(getOptions().settings)) {
            getCancelCheck().checkCancelled(true);
            ByteBitmap blurred = getSource().renderRegion(page, FilterType.Blur, false);
            getCancelCheck().checkCancelled(true);
            scale.addRange(BarcodeDecoder.decodeAll(blurred, payload, getCancelCheck()));
            getCancelCheck().checkCancelled(true);
            if (DecoderSelector.requiresFallback(getOptions().settings)) {
                scale.addRange(recognizeScaled(blurred, getOptions().settings, getCancelCheck()));
            }
        }
        // All passes are converted together, so matching results from different renderings reach
        // clusterAll side by side.
        layers.addAll(toResults(scale));
        getCancelCheck().checkCancelled(true);
        List results = clusterAll(layers);
        getCancelCheck().checkCancelled(true);
        return results;
    }

    // Repeatedly shrinks the image by a factor of 4 and decodes each level, mapping results back to full size.
    private List<ScanSettings> recognizeScaled(ByteBitmap source, RecognitionSettings settings,
            CancelCheck cancelCheck) {
        List results = new ArrayList();
        DecodeParams payload = new DecodeParams(settings);
        // Outside the minimal-X-dimension mode the decoder scale is fixed at 2.0. In that mode it
        // starts at the settings' scale and is divided by 4 at each level, for example 1.0, then
        // 0.25, then 0.0625.
        if (settings.getSizeMode() != SizeMode.USE_MINIMAL_X_DIMENSION) {
            payload.scale = 2.0;
        } else {
            payload.scale = settings.getScale();
        }
        getCancelCheck().checkCancelled(true);
        // cellWidth is the per-level factor and cellHeight is the accumulated factor: 4, 16, 64
        // and so on.
        int cellWidth = 4;
        int cellHeight = 1;
        // Both dimensions are divided by the factor, so a 240×200 bitmap qualifies (60 and 50),
        // but a 240×180 one does not (45) and then no reduced pass runs. source is reassigned at
        // each level, so the test applies to the latest image.
        while (source.width / cellWidth >= 50 && source.height / cellWidth >= 50) {
            cellHeight *= cellWidth;
            if (settings.getSizeMode() == SizeMode.USE_MINIMAL_X_DIMENSION) {
                payload.scale /= cellWidth;
            }
            source = BitmapUtils.decimate(source, cellWidth);
            getCancelCheck().checkCancelled(true);
            List batch = BarcodeDecoder.decodeAll(source, payload, cancelCheck);
            getCancelCheck().checkCancelled(true);
            // Coordinates are scaled back by the accumulated factor, not by the per-level one.
            results.addAll(BarcodeDecoder.remapCoordinates(batch, 0, 0, cellHeight));
        }
        return results;
    }

    protected List<Barcode> toResults(List<ScanSettings> attempts) {
        List results = new ArrayList();
        for (int i = 0; i < attempts.size(); ++i) {
            // The order of the attempts is kept.
            results.add(normalizeResult(attempts.get(i)));
        }
        return results;
    }

    protected Barcode normalizeResult(ScanSettings candidate) {
        boolean stripPrefix = getOptions().decodeOptions.isEnabled();
        // Plain Data Matrix is the default. Each later check that passes overrides the type, so a
        // PAS match replaces a LIC match.
        BarcodeType3 symbolType = BarcodeType2.DATA_MATRIX;
        String text = candidate.value;
        if (fnc1Enabled) {
            Pair result = BarcodeDecoder.parseFnc1Data(text);
            // The parser returns the rewritten text in first and a success flag in second. On
            // failure, the original text and type stay.
            if ((Boolean)result.second) {
                symbolType = BarcodeType2.GS1_DATA_MATRIX;
                text = (String)result.first;
            }
        }
        if (getOptions().decodeTypes.isCompatibleWith(BarcodeType2.HIBC_DATA_MATRIX_LIC) && !StringHelper.isNullOrEmpty(text)) {
            // LIC check: the Mod 43 value of all but the last character must begin with that last
            // character. A one-character text hands the checksum an empty input.
            String check = new Mod43Checksum(StringHelper.substring(text, 0, text.length() - 1)).calculate();
            char suffix = text.charAt(text.length() - 1);
            if (null != check && check.charAt(0) == suffix && StringHelper.startsWith(text, "")) {
                symbolType = BarcodeType2.HIBC_DATA_MATRIX_LIC;
            }
        }
        if (getOptions().decodeTypes.isCompatibleWith(BarcodeType2.HIBC_DATA_MATRIX_PAS) && !StringHelper.isNullOrEmpty(text)) {
            // prefix and suffix bound the span that is checked. When the affix tests pass they
            // shift by 7 and 9, and only spans where suffix is at least 4 are checked.
            int prefix = 0;
            int suffix = text.length();
            if (StringHelper.startsWith(text, "") && StringHelper.endsWith(text, "")) {
                prefix += 7;
                suffix -= 9;
            }
            if (suffix >= 4) {
                String expected = new Mod43Checksum(StringHelper.substring(text, prefix, suffix - 1)).calculate();
                // The compared character sits at prefix + suffix − 1.
                char observed = text.charAt(prefix + suffix - 1);
                if (null != expected && expected.charAt(0) == observed && "".equals(StringHelper.substring(text, prefix, 2))) {
                    symbolType = BarcodeType2.HIBC_DATA_MATRIX_PAS;
                }
            }
        }
        if (stripPrefix) {
            // Affix stripping runs after type detection, so the checks above see the unstripped
            // text.
            text = StringHelper.stripAffixes(text, "", "");
        }
        // result is the candidate object itself, so the ScanSettings passed in is updated in place
        // rather than copied.
        Barcode result = candidate;
        result.type = symbolType;
        result.value = text;
        result.inverted = candidate.inverted;
        // The region is wrapped in a new QuadPoints, and the confidence is derived from it through
        // measureAngle.
        result.region = new QuadPoints(candidate.region);
        result.confidence = GeometryUtils.measureAngle(result.region);
        // Only non-inverted results get scale 100; inverted ones keep their existing scale.
        if (!result.inverted) {
            result.scale = 100.0f;
        }
        return result;
    }
}
