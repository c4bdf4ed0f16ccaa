/*
 * Finds barcodes on one page by running RegionDecoder on a gray rendering, and optionally on
 * successively decimated copies and on an inverted copy, then post-processes and merges the hits.
 * getCandidates drives the pass and collects raw results from each image variant into one list.
 * finalizeResults then sets confidence, scale and GS1 formatting, and clusterAll hands the list to
 * BarcodeFilters with a ResultMerger that fuses nearby results carrying the same value. Hits from
 * scaled-down images are mapped back through scaleResults before merging, and loadCandidates runs
 * the whole search through a GroupWorker.
 */
package com.aspose.omr.detect;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode.FilterType;
import com.aspose.omr.barcode.TokenSets;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.SizeMode;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.decoderselect.DecoderSelector;
import com.aspose.omr.gs1.ApplicationIdentifier;
import com.aspose.omr.gs1.ApplicationIdentifiers;
import com.aspose.omr.grouping.Grouper;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.BarcodeFilters;
import com.aspose.omr.model.SearchSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads barcodes from a page at several scales and merges the results.
 */
public class MultiScaleReader extends Grouper {

        @Override
        protected List<Barcode> getCandidates(int pageNumber) {
            // Cancellation checkpoints sit between the costly stages, so a cancelled job stops
            // before the next render or detection rather than after the whole page.
            getCancelCheck().checkCancelled(true);
            ObjectList<SearchSettings> items = new ObjectList<>();
            new ArrayList<>();
            // Decoder options
            DetectorOptions settings = new DetectorOptions(getOptions(), getCancelCheck());
            SearchSettings result = null;
            // The same settings object is shared by the full-size and inverted passes, while
            // collectScaledResults builds its own DetectorOptions from it before changing the
            // module size.
            ByteBitmap image = getSource().renderRegion(pageNumber, FilterType.Gray, false);
            ByteBitmap fineImage;

            getCancelCheck().checkCancelled(true);
            items.addRange(RegionDecoder.detect(image, settings));

            // Scaled passes run only when DecoderSelector reports that the search settings need a
            // fallback, and their results are appended after the full-size ones.
            if (DecoderSelector.requiresFallback(getOptions().settings))
            {
                items.addRange(collectScaledResults(image, settings));
            }

            // Decode the inverted original image as well
                if (DecoderSelector.isAdvancedEnabled(getOptions().settings))
                {
                    // A second gray rendering of the page is inverted so that symbols with
                    // reversed contrast are also tried, and its hits join the same list with no
                    // coordinate change, since inversion keeps the geometry.
                    fineImage = getSource().renderRegion(pageNumber, FilterType.Gray, false);
                    getCancelCheck().checkCancelled(true);
                    ByteBitmap invertedBitmap = BitmapUtils.invert(fineImage);

                    // Detect barcodes
                    getCancelCheck().checkCancelled(true);
                    items.addRange(RegionDecoder.detect(invertedBitmap, settings));
                }

            getCancelCheck().checkCancelled(true);

            // Clusterize all barcodes and return resulting ready vector
            List<Barcode> result0 = clusterAll(finalizeResults(items, settings));

            getCancelCheck().checkCancelled(true);
            return result0;
        }

        /**
         * Decimates the image by 4 again and again and detects on each smaller copy, stopping once
         * the current width or height divided by 4 would fall below 20. Because image is
         * reassigned on each pass, decimation compounds, and offset tracks the total factor: 4,
         * then 16, then 64.
         */
        private ObjectList<SearchSettings> collectScaledResults(ByteBitmap image, DetectorOptions options) {
                ObjectList<SearchSettings> items = new ObjectList<>();
                // Module size changes are made on this separate DetectorOptions built from
                // options, not on options itself.
                DetectorOptions autoScaledSettings = new DetectorOptions(options);
                // LARGE size mode fixes the module size at 3.5 for every scaled pass.
                if (getOptions().settings.getSizeMode() == SizeMode.LARGE)
                    autoScaledSettings.moduleSize = 3.5F;

                getCancelCheck().checkCancelled(true);
                int scale = 4;
                int offset = 1;
                // Downscale repeatedly while the image stays at least 20 pixels in each dimension
                while ((image.width / scale) >= 20 && (image.height / scale) >= 20)
                {
                    offset *= scale;

                    // Under USE_MINIMAL_X_DIMENSION the module size shrinks with the image and the
                    // division compounds, so after two passes it is one sixteenth of its starting
                    // value.
                    if (getOptions().settings.getSizeMode() == SizeMode.USE_MINIMAL_X_DIMENSION)
                        autoScaledSettings.moduleSize /= scale;

                    image = BitmapUtils.decimate(image, scale);
                    getCancelCheck().checkCancelled(true);
                    ObjectList<SearchSettings> scaledItems = RegionDecoder.detect(image, autoScaledSettings);
                    getCancelCheck().checkCancelled(true);
                    // Hits are in decimated coordinates, so the cumulative offset rather than the
                    // per-pass scale is passed as range, and the pads are zero because the whole
                    // image was scaled.
                    items.addRange(scaleResults(scaledItems, 0, 0, offset));
                }

                return items;
        }

        /**
         * Skips null entries. Each remaining item gets its confidence from measureAngle on its
         * region and a scale of 100. When GS1_DOT_CODE is in decodeTypes, values that parse as
         * application identifiers get the parenthesised form and that type.
         */
        private static ObjectList<Barcode> finalizeResults(ObjectList<SearchSettings> candidates, DetectorOptions options) {

            ObjectList<Barcode> details = new ObjectList<>();

            Barcode item;

            for (int i = 0; i < candidates.size(); i++)
            {
                item = candidates.getItem(i);

                if (null != item)
                {
                    item.confidence = com.aspose.omr.model.GeometryUtils.measureAngle(item.region);
                    item.scale = 100.0F;
                    // isCompatibleWith is asked of the whole decodeTypes set, so the GS1 rewrite
                    // is tried on every result, not only on ones already typed as DotCode.
                    if (options.decodeTypes.isCompatibleWith(BarcodeType2.GS1_DOT_CODE))
                    {
                        Pair<String, Boolean> result0 = parseAiString(item.value);
                        // On failure the raw value and type are kept, even if parsing got part
                        // way.
                        if (result0.second == true)
                        {
                            item.type = BarcodeType2.GS1_DOT_CODE;
                            item.value = result0.first;
                        }
                    }
                    details.addItem(item);
                }
            }

            return details;
        }

        /**
         * Rewrites a GS1 element string with <FNC1> separators into parenthesised form, returning
         * the text and whether the whole input parsed. Each step looks up an application
         * identifier at the head of the input and emits its characters in parentheses. It then
         * takes up to maxLength characters for a fixed-length identifier, or everything up to the
         * next <FNC1> for a variable one. Example: if findDefinition matched a two-character
         * variable-length identifier 10, then "10ABC<FNC1>..." yields "(10)ABC" and parsing
         * continues after the separator.
         */
        private static Pair<String, Boolean> parseAiString(String value) {

            msStringBuilder result = null;

            try
            {

                String input = value;
                result = new msStringBuilder();

                // Empty input and input that opens with a separator are rejected, and the original
                // value is returned unchanged.
                if (StringHelper.isNullOrEmpty(input) || StringHelper.startsWith(input, "<FNC1>"))
                {
                    return new Pair<>(value, false);
                }

                while (input.length() > 0)
                {
                    // Separators between elements are skipped; six is the length of the <FNC1>
                    // marker.
                    if (StringHelper.startsWith(input, "<FNC1>"))
                    {
                        input = StringHelper.remove(input, 0, 6);
                        continue;
                    }

                    ApplicationIdentifier ai = ApplicationIdentifiers.findDefinition(input);

                    // An unknown identifier stops parsing and reports failure, with the unparsed
                    // rest appended to what was built so far.
                    if (ai == null)
                    {
                        return new Pair<>(result.append(input).toString(), false);
                    }

                    String prefix = StringHelper.format("({0})", new Object[]{StringHelper.substring(input, 0, ai.getEncodedLength())});
                    input = StringHelper.remove(input, 0, ai.getEncodedLength());
                    result.append(prefix);
                    if (ai.isFixedLength())
                    {
                        // Fixed-length data is cut at maxLength, or at the end of the input if
                        // that comes first, so a truncated final element still counts as success.
                        int val = MathHelper.min(input.length(), ai.maxLength);
                        String tmp = StringHelper.substring(input, 0, val);
                        input = StringHelper.remove(input, 0, val);
                        result.append(tmp);
                    }
                    else
                    {
                        // Variable-length data ends at the next <FNC1> separator
                        int val = StringHelper.indexOf(input, "<FNC1>");
                        // With no further separator, the rest of the input is the last element's
                        // data, and parsing ends successfully.
                        if (val == -1)
                        {
                            return new Pair<>(result.append(input).toString(), true);
                        }
                        String tmp = StringHelper.substring(input, 0, val);
                        // Removing val + 6 characters drops the data and its trailing separator
                        // together.
                        input = StringHelper.remove(input, 0, val + 6);
                        result.append(tmp);
                    }
                }

                return new Pair<>(result.toString(), true);
            }
            catch (RuntimeException e)
            {
                // Any runtime failure from the string helpers or the lookup falls back to the
                // original value with failure.
                return new Pair<>(value, false);
            }
        }

        /**
         * Builds a new list of SearchSettings, each constructed from one result, and rewrites
         * every corner of each new item's region through offsetPoint with the given pads and
         * range. collectScaledResults calls it with zero pads and the cumulative decimation
         * factor.
         */
        public static ObjectList<SearchSettings> scaleResults(ObjectList<SearchSettings> results, int leftPad, int topPad, int range) {

            ObjectList<SearchSettings> details = new ObjectList<>();
            SearchSettings clonnedItem;

            for (int i = 0; i < results.size(); i++)
            {
                clonnedItem = new SearchSettings(results.getItem(i));
                details.addItem(clonnedItem);

                for (int k = 0; k < clonnedItem.region.cornerCount(); k++)
                {
                    clonnedItem.region.copyCornerTo(k, com.aspose.omr.model.GeometryUtils.offsetPoint(clonnedItem.region.getCorner(k), leftPad, topPad, range));
                }
            }

            return details;
        }

        @Override
        public boolean matches(BarcodeType value) {
            return TokenSets.isDotCodeOrHanXin(value);
        }

        @Override
        protected List<Barcode> clusterAll(List<Barcode> items) {
            // Merging is delegated to BarcodeFilters with a ResultMerger owned by this reader,
            // which also uses this reader's cancel check.
            return BarcodeFilters.filter(items, new ResultMerger(this), getCancelCheck());
        }

        @Override
        public List<Barcode> loadCandidates() {
            getCancelCheck().checkCancelled(true);
            // GroupWorker receives this reader and computes the groups; cancellation is checked
            // before and after.
            GroupWorker worker = new GroupWorker(this);
            List<Barcode> result = worker.computeGroups();
            getCancelCheck().checkCancelled(true);
            return result;
        }

        @Override
        public List<FilterType> loadBoxes() {
            // Gray is the only filter listed, the same FilterType used for every renderRegion call
            // in getCandidates.
            List<FilterType> result = new ArrayList<>();
            result.add(FilterType.Gray);
            return result;
        }

        /**
         * Merger used by clusterAll: mergeOverlaps forwards to mergeOverlapping, which fuses
         * results that lie close together and carry equal values.
         */
        protected static class ResultMerger extends Merger {

            public ResultMerger(Grouper owner) {
                super(owner);
            }

            /**
             * Works on a new list holding the same items. For each item i it scans the later items
             * k, and when their quads are within distance 1.5 and their values match, mergePair's
             * result replaces item i and item k is removed. k is not advanced after a removal
             * because the next item has shifted into slot k, so chains of near results collapse
             * into one. Near results with different values stay separate.
             */
            protected ObjectList<Barcode> mergeOverlapping(List<Barcode> items0) {
                ObjectList<Barcode> items = new ObjectList<>();
                items.addRange(items0);

                Barcode one, another;
                Barcode result;
                for (int i = 0; i < items.size(); i++)
                {
                    // Cancellation is checked once per outer item, not per comparison.
                    owner.getCancelCheck().checkCancelled(true);
                    int k = i + 1;
                    while (k < items.size())
                    {
                        one = items.getItem(i);
                        another = items.getItem(k);
                        if (GeometryUtils.quadsWithinDistance(one.region, another.region, 1.5) && !StringHelper.areEqual(one.value, another.value))
                        {
                            k++;
                            continue;
                        }
                        // Reaching this test with near quads means the values are equal; the
                        // reference check keeps an object from being merged with itself if it
                        // appears twice.
                        if (GeometryUtils.quadsWithinDistance(one.region, another.region, 1.5) && one != another)
                        {
                            // Replace the first item with the merged one and drop the second
                            result = this.mergePair(one, another);
                            items.setItem(i, result);
                            items.removeAt(k);
                            continue;
                        }
                        k++;
                    }
                }

                return items;
            }

            @Override
            protected List mergeOverlaps(List opjects) {
                return mergeOverlapping(opjects);
            }

        }

}
