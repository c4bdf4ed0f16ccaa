/*
 * Finds candidate barcodes on a page by running TextRecognizer.recognizeLines over several
 * renderings of the page region, then retyping and clustering the results through the Grouper base
 * class. getCandidates always uses a Gray rendering, and depending on the decoder settings adds an
 * inverted Gray pass, a ColorQuantization pass and a Blur pass, plus repeated downscaled passes
 * when the fallback check is true. Cancellation is checked between the expensive steps. loadBoxes
 * reports filter types under the same conditions, and loadCandidates hands the grouping to a
 * GroupWorker.
 */
package com.aspose.omr.aztec;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.SizeMode;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.decoderselect.DecoderSelector;
import com.aspose.omr.grouping.Grouper;
import com.aspose.omr.gs1.ApplicationIdentifiers;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.GeometryUtils;
import com.aspose.omr.model.LinearBarcodeSettings;

import java.util.List;

public class AztecReader2 extends Grouper
{
    @Override
    protected List<Barcode> getCandidates(final int pageNumber) {
        this.getCancelCheck().checkCancelled(true);
        final ObjectList<LinearBarcodeSettings> lines = new ObjectList<LinearBarcodeSettings>();
        ByteBitmap source = null;
        // One GridConfig built from the settings is used by every full-size recognition pass.
        final GridConfig g = new GridConfig(this.getOptions().settings, this.getCancelCheck());
        this.getCancelCheck().checkCancelled(true);
        source = this.getSource().renderRegion(pageNumber, FilterType.Gray, false);
        this.getCancelCheck().checkCancelled(true);
        // Results from all passes are pooled into one list, in pass order, before filtering.
        lines.addRange((Iterable<? extends LinearBarcodeSettings>)TextRecognizer.recognizeLines(source, g));
        if (DecoderSelector.requiresFallback(this.getOptions().settings)) {
            // The downscaled passes start from the same Gray bitmap as the pass just above.
            lines.addRange((Iterable<? extends LinearBarcodeSettings>)this.buildDownscaled(source, g));
        }
        if (DecoderSelector.isAdvancedEnabled(this.getOptions().settings)) {
            this.getCancelCheck().checkCancelled(true);
            // The inverted pass starts from a new Gray render of the same page.
            source = this.getSource().renderRegion(pageNumber, FilterType.Gray, false);
            this.getCancelCheck().checkCancelled(true);
            final ByteBitmap inverted = BitmapUtils.invert(source);
            this.getCancelCheck().checkCancelled(true);
            lines.addRange((Iterable<? extends LinearBarcodeSettings>)TextRecognizer.recognizeLines(inverted, g));
            if (DecoderSelector.requiresFallback(this.getOptions().settings)) {
                lines.addRange((Iterable<? extends LinearBarcodeSettings>)this.buildDownscaled(inverted, g));
            }
        }
        if (DecoderSelector.isUnicodeEnabled(this.getOptions().settings)) {
            this.getCancelCheck().checkCancelled(true);
            source = this.getSource().renderRegion(pageNumber, FilterType.ColorQuantization, false);
            this.getCancelCheck().checkCancelled(true);
            lines.addRange((Iterable<? extends LinearBarcodeSettings>)TextRecognizer.recognizeLines(source, g));
        }
        if (DecoderSelector.isNotFastMode(this.getOptions().settings)) {
            this.getCancelCheck().checkCancelled(true);
            source = this.getSource().renderRegion(pageNumber, FilterType.Blur, false);
            this.getCancelCheck().checkCancelled(true);
            lines.addRange((Iterable<? extends LinearBarcodeSettings>)TextRecognizer.recognizeLines(source, g));
        }
        // Retyping runs first, so clustering sees the adjusted types and values.
        final ObjectList<Barcode> boxes = this.filterCandidates(lines);
        this.getCancelCheck().checkCancelled(true);
        final List<Barcode> barcodes = this.clusterAll(boxes);
        this.getCancelCheck().checkCancelled(true);
        return barcodes;
    }
    
    /**
     * Runs recognition on successively decimated copies of bi for as long as both the current
     * width / 4 and height / 4 are at least 60, so a bitmap 200 wide gets no pass at all because
     * 200 / 4 is 50.
     */
    private ObjectList<LinearBarcodeSettings> buildDownscaled(ByteBitmap bi, final GridConfig g) {
        final ObjectList<LinearBarcodeSettings> downscaleLines = new ObjectList<LinearBarcodeSettings>();
        // Pen width and mirroring are changed only on this copy, so the config used by the other
        // passes keeps its values.
        final GridConfig g2 = new GridConfig(g);
        if (this.getOptions().settings.getSizeMode() == SizeMode.LARGE) {
            // In LARGE mode the pen width starts at 3 and is not divided later, so mirrored is
            // false on every pass.
            g2.penWidth = 3.0f;
        }
        this.getCancelCheck().checkCancelled(true);
        final int factor = 4;
        int zoom = 1;
        while (bi.width / factor >= 60 && bi.height / factor >= 60) {
            // On the k-th pass zoom is 4 to the power k, the factor handed to shiftPoints for that
            // pass's lines.
            zoom *= factor;
            if (this.getOptions().settings.getSizeMode() == SizeMode.USE_MINIMAL_X_DIMENSION) {
                g2.penWidth /= (float) factor;
            }
            // Recomputed on every pass because in USE_MINIMAL_X_DIMENSION mode the width shrinks
            // each time. For example, starting from 24, the first pass has 6 (mirrored true) and
            // the second has 1.5 (false).
            g2.mirrored = (g2.penWidth >= 5.0f);
            bi = BitmapUtils.decimate(bi, factor);
            this.getCancelCheck().checkCancelled(true);
            final List<LinearBarcodeSettings> tmpLines = TextRecognizer.recognizeLines(bi, g2);
            this.getCancelCheck().checkCancelled(true);
            shiftPoints(tmpLines, 0, 0, zoom);
            downscaleLines.addRange((Iterable<? extends LinearBarcodeSettings>)tmpLines);
        }
        return downscaleLines;
    }
    
    /**
     * Replaces all four region corners of every line in place using GeometryUtils.offsetPoint with
     * the same x, y and factor. buildDownscaled passes zero offsets and the pass's zoom.
     */
    public static void shiftPoints(final List<LinearBarcodeSettings> lines, final int x, final int y, final int factor) {
        for (int i = 0; i < lines.size(); ++i) {
            final LinearBarcodeSettings line = lines.get(i);
            line.region.topLeft = GeometryUtils.offsetPoint(line.region.topLeft, x, y, factor);
            line.region.topRight = GeometryUtils.offsetPoint(line.region.topRight, x, y, factor);
            line.region.bottomRight = GeometryUtils.offsetPoint(line.region.bottomRight, x, y, factor);
            line.region.bottomLeft = GeometryUtils.offsetPoint(line.region.bottomLeft, x, y, factor);
        }
    }
    
    /**
     * Every input line is returned, and its type and value fields are changed on the input objects
     * themselves. The checks run GS1, then HIBC LIC, then HIBC PAS, so a later match overwrites a
     * type set by an earlier one.
     */
    protected ObjectList<Barcode> filterCandidates(final ObjectList<LinearBarcodeSettings> barcodes) {
        final ObjectList<Barcode> result = new ObjectList<Barcode>();
        for (int i = 0; i < barcodes.size(); ++i) {
            final LinearBarcodeSettings b = barcodes.getItem(i);
            // data keeps the value as read, so the HIBC checks below use it even after the GS1
            // step replaces b.value.
            String data = b.value;
            if (this.getOptions().decodeTypes.isCompatibleWith(BarcodeType2.GS1_AZTEC)) {
                final Pair<String, Boolean> aiData = this.detectEncoding(data);
                // When the parse reports true, the parsed text from the pair's first entry becomes
                // the value.
                if ((boolean)aiData.second) {
                    b.type = BarcodeType2.GS1_AZTEC;
                    b.value = aiData.first;
                }
            }
            if (this.getOptions().decodeTypes.isCompatibleWith(BarcodeType2.HIBC_AZTEC_LIC)) {
                // Computes the checksum over every character except the last and compares its
                // first character with the last character of data.
                final String dataWithoutCsum = StringHelper.substring(data, 0, data.length() - 1);
                final Mod43Checksum checksum = new Mod43Checksum(dataWithoutCsum);
                final String computedCsums = checksum.calculate();
                final char checkDigit = data.charAt(data.length() - 1);
                if (computedCsums != null && computedCsums.charAt(0) == checkDigit && StringHelper.startsWith(data, "")) {
                    b.type = BarcodeType2.HIBC_AZTEC_LIC;
                }
            }
            if (this.getOptions().decodeTypes.isCompatibleWith(BarcodeType2.HIBC_AZTEC_PAS)) {
                int startOffset = 0;
                int length = data.length();
                // When this test passes, the window skips 7 leading and 2 trailing characters, and
                // startOffset + length - 1 points at the checked character: index 17 for
                // 20-character data instead of 19.
                if (StringHelper.startsWith(data, "") && StringHelper.endsWith(data, "")) {
                    startOffset += 7;
                    length -= 9;
                }
                // Windows shorter than 4 characters get no PAS check.
                if (length >= 4) {
                    final String dataWithoutCsum2 = StringHelper.substring(data, startOffset, length - 1);
                    final Mod43Checksum checksum2 = new Mod43Checksum(dataWithoutCsum2);
                    final String computedCsum2 = checksum2.calculate();
                    final char checkDigit2 = data.charAt(startOffset + length - 1);
                    if (computedCsum2 != null && computedCsum2.charAt(0) == checkDigit2) {
                        // The type is set only if the two characters at startOffset also equal the
                        // header literal.
                        final String header = StringHelper.substring(data, startOffset, 2);
                        if ("".equals(header)) {
                            b.type = BarcodeType2.HIBC_AZTEC_PAS;
                        }
                    }
                }
            }
            result.addItem(b);
        }
        return result;
    }
    
    public Pair<String, Boolean> detectEncoding(final String data) {
        // Substitutes through StringHelper.replace and then parses with
        // ApplicationIdentifiers.parse. The second entry of the returned pair tells
        // filterCandidates whether to retype the line, and the first entry is the new value.
        final String after = StringHelper.replace(data, "", CharHelper.asChar('\u0101'));
        return ApplicationIdentifiers.parse(after);
    }
    
    @Override
    public boolean matches(final BarcodeType type) {
        // This reader accepts exactly the types that TokenSets.isAztec accepts.
        return TokenSets.isAztec(type);
    }
    
    @Override
    public List<Barcode> loadCandidates() {
        this.getCancelCheck().checkCancelled(true);
        // Grouping is delegated to a GroupWorker built on this reader, with cancellation checked
        // before and after.
        final GroupWorker worker = new GroupWorker(this);
        final List<Barcode> barcodes = worker.computeGroups();
        this.getCancelCheck().checkCancelled(true);
        return barcodes;
    }
    
    @Override
    public List<FilterType> loadBoxes() {
        // Lists the filters in the order getCandidates renders them, under the same settings
        // checks. The inverted pass has no entry of its own because it is built from a Gray
        // render.
        final ObjectList<FilterType> boxes = new ObjectList<FilterType>();
        boxes.addItem(FilterType.Gray);
        if (DecoderSelector.isUnicodeEnabled(this.getOptions().settings)) {
            boxes.addItem(FilterType.ColorQuantization);
        }
        if (DecoderSelector.isNotFastMode(this.getOptions().settings)) {
            boxes.add(FilterType.Blur);
        }
        return boxes;
    }
}
