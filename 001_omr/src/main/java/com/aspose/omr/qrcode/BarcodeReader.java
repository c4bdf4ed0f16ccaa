/*
 * Finds QR-family symbols in one frame by rendering several filtered versions of the region, then
 * scanning each one at full size and at repeatedly decimated sizes. getCandidates drives the
 * passes and pools every hit: a gray pass always runs, and inverted gray, color-quantized and
 * blurred passes run depending on the settings. The pooled scan states are deduplicated and then
 * turned into Barcode results by toResults, which picks the symbology from GS1 and HIBC checks or
 * from the state subtype. The results are then clustered. Cancellation is checked between each
 * rendering, scan and post-processing step.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.EnableFlag;
import com.aspose.omr.barcode6.SizeMode;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.decoderselect.DecoderSelector;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.grouping.Grouper;
import com.aspose.omr.gs1.ApplicationIdentifier;
import com.aspose.omr.gs1.ApplicationIdentifiers;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.DataMatrixSettings;
import com.aspose.omr.model.GeometryUtils;

import java.util.ArrayList;
import java.util.List;

public class BarcodeReader extends Grouper {
    @Override
    protected List<Barcode> getCandidates(int frame) {
        getCancelCheck().checkCancelled(true);
        List<ScanState> candidates = new ArrayList<>();
        // The same options object is passed to every variant; scanVariant derives a copy from it
        // for the downscaled passes instead of changing it.
        DetectorOptions quick = new DetectorOptions(getOptions(), getCancelCheck());
        ByteBitmap gray = null;

        // Try gray image
        getCancelCheck().checkCancelled(true);
        gray = getSource().renderRegion(frame, FilterType.Gray, false);
        getCancelCheck().checkCancelled(true);
        candidates.addAll(scanVariant(gray, quick));

        if (getOptions().settings.getToggleState() != EnableFlag.DISABLED) {
            // Try inverted gray image
            getCancelCheck().checkCancelled(true);
            // The gray image is rendered again before inverting, so the inversion starts from a
            // fresh bitmap rather than the one just scanned.
            gray = getSource().renderRegion(frame, FilterType.Gray, false);
            getCancelCheck().checkCancelled(true);
            gray = BitmapUtils.invert(gray);
            getCancelCheck().checkCancelled(true);
            candidates.addAll(scanVariant(gray, quick));
        }

        if (DecoderSelector.isUnicodeEnabled(getOptions().settings)) {
            // Try color-quantized image
            getCancelCheck().checkCancelled(true);
            ByteBitmap quantized = getSource().renderRegion(frame, FilterType.ColorQuantization, false);
            getCancelCheck().checkCancelled(true);
            candidates.addAll(scanVariant(quantized, quick));
        }

        if (DecoderSelector.isNotFastMode(getOptions().settings)) {
            // Try blurry image
            getCancelCheck().checkCancelled(true);
            ByteBitmap blurred = getSource().renderRegion(frame, FilterType.Blur, false);
            getCancelCheck().checkCancelled(true);
            candidates.addAll(scanVariant(blurred, quick));
        }

        getCancelCheck().checkCancelled(true);
        // Hits from the variants overlap, so duplicates are removed before conversion; the
        // resulting Barcode list is then grouped by clusterAll.
        List<ScanState> filtered = OmrLocator.dedupeResults(candidates, getCancelCheck());
        List<Barcode> results = toResults(filtered);
        getCancelCheck().checkCancelled(true);
        List<Barcode> grouped = clusterAll(results);
        getCancelCheck().checkCancelled(true);
        return grouped;
    }

    /**
     * Scans one bitmap at its own resolution, then keeps shrinking and rescanning it until either
     * side is under 120 pixels. The locator reports a suggested factor through the one-element
     * array, and each later pass uses that value capped at 4, or 4 when it reports 0.
     */
    private ObjectList<ScanState> scanVariant(ByteBitmap variant, DetectorOptions options) {
        ObjectList<ScanState> results = new ObjectList<>();
        // One-element array used as an in/out slot: it is set before each locateAll call and read
        // back after it.
        int[] selected = {0};
        results.addRange(OmrLocator.locateAll(variant, options, selected));
        int density = selected[0];
        // Product of every factor applied so far, passed to transformAll with each batch of hits.
        int totalFactor = 1;
        int decimate = 4;
        DetectorOptions mask = new DetectorOptions(options);
        // Only the first scan uses the caller's relaxed setting; all downscaled passes run with it
        // off.
        mask.relaxed = false;
        getCancelCheck().checkCancelled(true);
        // Keep downscaling and rescanning while the image is large enough
        while (variant.width >= 120 && variant.height >= 120) {
            int current;
            if (density == 0) {
                current = decimate;
            } else {
                current = density;
            }
            // Example: a reported factor of 2 gives 2, one of 7 gives 4, and 0 gives 4; after
            // passes with 4 and then 2 the cumulative factor is 8.
            current = MathHelper.min(current, decimate);
            totalFactor *= current;
            // In minimal-X-dimension mode the expected scale shrinks along with the image, e.g. 20
            // becomes 5 after a factor of 4, and a scale of 5 or more sets the inverted flag on
            // the next line.
            if (getOptions().settings.getSizeMode() == SizeMode.USE_MINIMAL_X_DIMENSION) {
                mask.scale /= current;
            }
            mask.inverted = mask.scale >= 5.0f;
            variant = BitmapUtils.decimate(variant, current);
            getCancelCheck().checkCancelled(true);
            // Feeds the last reported factor back into the locator before the rescan.
            selected[0] = density;
            List<ScanState> found = OmrLocator.locateAll(variant, mask, selected);
            density = selected[0];
            getCancelCheck().checkCancelled(true);
            // Hits are in the decimated bitmap's coordinates, and the bitmap has been shrunk by
            // every earlier factor as well, so the cumulative factor is used rather than the
            // current one.
            OmrLocator.transformAll(found, 0, 0, totalFactor);
            results.addRange(found);
        }
        return results;
    }

    /**
     * Converts each scan state into one Barcode. The GS1, HIBC LIC and HIBC PAS checks run in that
     * order, and each success replaces the earlier candidate, so the last match wins; if none
     * matches, the state's subtype picks QR, Micro QR or rectangular Micro QR.
     */
    protected List<Barcode> toResults(List<ScanState> hits) {
        List<Barcode> results = new ArrayList<>();
        boolean gs1 = getOptions().decodeTypes.isCompatibleWith(BarcodeType2.GS1_QR);
        for (int i = 0; i < hits.size(); i++) {
            ScanState state = hits.get(i);
            Barcode candidate = null;
            // GS1 decoding is tried only for LinearSymbol states, and only when the requested
            // types allow GS1 QR.
            if (gs1 && TypeUtil.isInstanceOf(state, LinearSymbol.class)) {
                Pair<String, Boolean> decoded = decodeString(state.label);
                if (decoded.second) {
                    candidate = new DataMatrixSettings(BarcodeType2.GS1_QR, decoded.first);
                }
            }
            if (getOptions().decodeTypes.isCompatibleWith(BarcodeType2.HIBC_QR_LIC)) {
                if (!StringHelper.isNullOrEmpty(state.label)) {
                    // The Mod 43 check character is computed over every character except the last
                    // and must equal the last one.
                    Mod43Checksum licenseCheck = new Mod43Checksum(StringHelper.substring(state.label, 0, state.label.length() - 1));
                    String digit = licenseCheck.calculate();
                    char last = state.label.charAt(state.label.length() - 1);
                    if (digit != null && digit.charAt(0) == last && StringHelper.startsWith(state.label, "")) {
                        candidate = new DataMatrixSettings(BarcodeType2.HIBC_QR_LIC, state.label);
                    }
                }
            }
            if (getOptions().decodeTypes.isCompatibleWith(BarcodeType2.HIBC_QR_PAS)) {
                if (!StringHelper.isNullOrEmpty(state.label)) {
                    int start = 0;
                    int length = state.label.length();
                    // When the prefix and suffix test passes, the checked span skips seven leading
                    // and two trailing characters. For a 20-character label, start is 7 and length
                    // is 11, so the checksum covers indices 7 to 16 and is compared with index 17.
                    if (StringHelper.startsWith(state.label, "") && StringHelper.endsWith(state.label, "")) {
                        start = 7;
                        length -= 9;
                    }
                    // Shorter spans are skipped, which also keeps the substring and charAt calls
                    // inside the label.
                    if (length >= 4) {
                        Mod43Checksum licenseCheck = new Mod43Checksum(StringHelper.substring(state.label, start, length - 1));
                        String digit = licenseCheck.calculate();
                        char last = state.label.charAt(start + length - 1);
                        if (digit != null && digit.charAt(0) == last && "".equals(StringHelper.substring(state.label, start, 2))) {
                            candidate = new DataMatrixSettings(BarcodeType2.HIBC_QR_PAS, state.label);
                        }
                    }
                }
            }
            if (candidate == null) {
                if (state instanceof LinearSymbol) {
                    candidate = new DataMatrixSettings(BarcodeType2.QR, state.label);
                } else if (state instanceof ImageScanState) {
                    candidate = new DataMatrixSettings(BarcodeType2.MICRO_QR, state.label);
                } else if (state instanceof ContextState) {
                    candidate = new DataMatrixSettings(BarcodeType2.RECT_MICRO_QR, state.label);
                }
            }
            // Corners are passed in the order one, two, four, three, so the state's third and
            // fourth points swap places in the quad.
            candidate.region = new QuadPoints(state.pointOne, state.pointTwo, state.pointFour, state.pointThree);
            // Confidence is derived from the angle measured on this quad.
            candidate.confidence = GeometryUtils.measureAngle(candidate.region);
            if (TypeUtil.isInstanceOf(state, LinearSymbol.class)) {
                // The three indices of a LinearSymbol are copied into the settings' size fields.
                LinearSymbol qr = (LinearSymbol) state;
                ((DataMatrixSettings) candidate).minWidth = qr.startIndex;
                ((DataMatrixSettings) candidate).minHeight = qr.endIndex;
                ((DataMatrixSettings) candidate).maxDimension = qr.checkIndex;
            }
            // Each state subtype carries its own extra value, and each value goes into a different
            // settings field.
            if (state instanceof LinearSymbol) {
                ((DataMatrixSettings) candidate).mode = ((LinearSymbol) state).format;
            } else if (state instanceof ImageScanState) {
                ((DataMatrixSettings) candidate).encoding = ((ImageScanState) state).bitmap;
            } else if (state instanceof ContextState) {
                ((DataMatrixSettings) candidate).format = ((ContextState) state).content;
            }
            ((DataMatrixSettings) candidate).level = state.image;
            candidate.inverted = state.mirrored;
            // Scale is set to 100 for every result that is not inverted.
            if (!candidate.inverted) {
                candidate.scale = 100f;
            }
            results.add(candidate);
        }
        return results;
    }

    /**
     * Rebuilds a GS1 string element by element and reports whether the content parsed; any runtime
     * error returns the content unchanged with false.
     */
    protected static Pair<String, Boolean> decodeString(String content) {
        try {
            if (StringHelper.isNullOrEmpty(content) || !StringHelper.startsWith(content, "")) {
                return new Pair<>(content, false);
            } else {
                // The first six characters are dropped before the application identifiers are
                // parsed.
                String payload = StringHelper.remove(content, 0, 6);
                msStringBuilder builder = new msStringBuilder();
                while (payload.length() > 0) {
                    // An unknown identifier stops parsing; the rest is appended unparsed and the
                    // result is marked false.
                    ApplicationIdentifier rule = ApplicationIdentifiers.findDefinition(payload);
                    if (rule == null) {
                        return new Pair<>(builder.append(payload).toString(), false);
                    } else {
                        String ai = StringHelper.format("", StringHelper.substring(payload, 0, rule.getEncodedLength()));
                        String data = StringHelper.remove(payload, 0, rule.getEncodedLength());
                        builder.append(ai);
                        // Fixed-length values take exactly minLength characters after the
                        // identifier.
                        if (rule.isFixedLength()) {
                            String value = StringHelper.substring(data, 0, rule.minLength);
                            payload = StringHelper.remove(data, 0, rule.minLength);
                            builder.append(value);
                        } else {
                            // Variable-length values end at the group separator
                            int endIndex = StringHelper.indexOf(data, (char) 29);
                            // Without a separator, the rest is the last value. It is accepted when
                            // it fits within maxLength, e.g. 12 characters against a maxLength of
                            // 20, and payload becomes empty, which ends the loop.
                            if (endIndex == -1) {
                                if (data.length() <= rule.maxLength) {
                                    builder.append(data);
                                    payload = StringHelper.remove(data, 0, data.length());
                                } else {
                                    return new Pair<>(builder.append(data).toString(), true);
                                }
                            } else {
                                String value = StringHelper.substring(data, 0, endIndex);
                                // The separator itself is removed along with the value, hence
                                // endIndex + 1.
                                payload = StringHelper.remove(data, 0, endIndex + 1);
                                builder.append(value);
                            }
                        }
                    }
                }
                return new Pair<>(builder.toString(), true);
            }
        } catch (RuntimeException exception) {
            return new Pair<>(content, false);
        }
    }

    @Override
    public boolean matches(BarcodeType hint) {
        // Claims only barcode types that TokenSets classifies as QR.
        return TokenSets.isQr(hint);
    }

    @Override
    public List<Barcode> loadCandidates() {
        getCancelCheck().checkCancelled(true);
        // Delegates the grouping run to a GroupWorker bound to this reader.
        GroupWorker worker = new GroupWorker(this);
        List<Barcode> results = worker.computeGroups();
        getCancelCheck().checkCancelled(true);
        return results;
    }

    @Override
    public List<FilterType> loadBoxes() {
        // Lists the same filters that getCandidates renders; the inverted pass needs no entry of
        // its own because it starts from the Gray rendering.
        List<FilterType> boxes = new ArrayList<>();
        boxes.add(FilterType.Gray);
        if (DecoderSelector.isUnicodeEnabled(getOptions().settings)) {
            boxes.add(FilterType.ColorQuantization);
        }
        if (DecoderSelector.isNotFastMode(getOptions().settings)) {
            boxes.add(FilterType.Blur);
        }
        return boxes;
    }


}
