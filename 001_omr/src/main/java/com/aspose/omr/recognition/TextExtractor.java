/*
 * Reads MICR lines from a gray bitmap. extractLines finds horizontal bands of non-blank rows with
 * SegmentScanner.findColumnRuns, scanning from the bottom row upward, crops each band at least 8
 * rows high and passes it to recognizeBlock. recognizeBlock binarizes the band, builds a
 * projection histogram, merges equal-state runs and cuts glyph columns with findSegments. It then
 * matches each column against the digit templates first and the mark templates second, turning
 * mark sequences into letters through DigitTemplates.lookup. A band yields a Barcode only when its
 * confidence exceeds 70, with the bounds mapped back to the full bitmap.
 */
package com.aspose.omr.recognition;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.HistogramNode;
import com.aspose.omr.binarize2.HistogramUtils;
import com.aspose.omr.binarize2.ImageResampler;
import com.aspose.omr.binarize2.PixelState;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.GeometryUtils;

class TextExtractor {
    public static ObjectList<Barcode> extractLines(ByteBitmap bitmap, CancelCheck cancelCheck) {
        ObjectList<Barcode> results = new ObjectList<>();
        // Scanning from height - 1 down to 0 makes each pair's first index larger than its second,
        // so the band starts at second and is first - second rows high; for example, pair (99, 61)
        // gives y 61 and height 38.
        ObjectList<Pair<Integer, Integer>> runs = SegmentScanner.findColumnRuns(bitmap, bitmap.height - 1, 0, cancelCheck);

        for(int i = 0; i < runs.size(); ++i) {
            cancelCheck.checkCancelled(true);

            IntRectangle rectRoi = new IntRectangle();
            rectRoi.setX(0);
            rectRoi.setY((Integer)((Pair)runs.getItem(i)).second);
            rectRoi.setHeight((Integer)((Pair)runs.getItem(i)).first - (Integer)((Pair)runs.getItem(i)).second);
            rectRoi.setWidth(bitmap.width);
            if (!(rectRoi.getHeight() < 8)) {
                ByteBitmap roi = BitmapUtils.cropBytes(bitmap, rectRoi);
                cancelCheck.checkCancelled(true);

                TextExtractor.Recognition recognition = recognizeBlock(roi, rectRoi.getY(), cancelCheck);
                if (null != recognition) {
                    Barcode barcode = new Barcode(BarcodeType2.MICR_E13B, recognition.text);
                    barcode.scale = recognition.confidence;
                    barcode.region = new QuadPoints(recognition.bounds);
                    barcode.confidence = GeometryUtils.measureAngle(recognition.bounds);
                    if (barcode != null) {
                        results.addItem(barcode);
                    }
                }
            }
        }

        return results;
    }

    private static TextExtractor.Recognition recognizeBlock(ByteBitmap roi, int top, CancelCheck cancelCheck) {
        cancelCheck.checkCancelled(true);

        ByteBitmap bitmap = null;
        // Bands under 14 rows are doubled in each dimension before Otsu thresholding, and the same
        // factor 2 is divided out when the bounds are mapped back at the end.
        if (roi.height < 14) {
            cancelCheck.checkCancelled(true);

            bitmap = ImageResampler.resizeBilinear(roi, new Size(roi.width * 2, roi.height * 2));
            cancelCheck.checkCancelled(true);

            bitmap = Thresholder.otsuBinarize(bitmap);
        } else {
            bitmap = Thresholder.otsuBinarize(roi);
        }

        cancelCheck.checkCancelled(true);

        int[] sums = HistogramUtils.invertedSums(bitmap);
        HistogramNode[] histogram = null;
        ObjectList<PixelState> states = null;
        // buildNodes returns its two results through these one-element arrays, so histogram and
        // states are read back from slot 0 afterwards.
        HistogramNode[][] projection = new HistogramNode[][]{histogram};
        ObjectList[] segments = new ObjectList[]{states};
        HistogramUtils.buildNodes(sums, projection, segments);
        histogram = projection[0];
        states = segments[0];
        ObjectList<PixelState> nodes = mergeAdjacent(states);
        cancelCheck.checkCancelled(true);

        // Glyph columns are cut in the binarized, possibly doubled, bitmap, so their coordinates
        // are in that scale until the final mapping.
        ObjectList<IntRectangle> columns = SegmentScanner.findSegments(histogram, nodes, bitmap, cancelCheck);
        ObjectList<IntRectangle> regions = new ObjectList<>();
        String text = "";
        String current = "";
        int total = 0;
        int width = 0;

        for(int i = 0; i < columns.size(); ++i) {
            cancelCheck.checkCancelled(true);

            boolean digit = false;

            // A fresh duplicate of each template is passed to matchesTemplate; the loop stops at
            // the first digit that matches.
            for(int j = 0; j < DigitTemplates.digitGlyphs.length; ++j) {
                digit = matchesTemplate(bitmap, columns.getItem(i).copy(), DigitTemplates.digitGlyphs[j].duplicate());
                if (digit) {
                    regions.addItem(columns.getItem(i).copy());
                    text = StringHelper.appendChar(text, DigitTemplates.digitGlyphs[j].symbol);
                    ++total;
                    width += columns.getItem(i).getWidth();
                    break;
                }
            }

            cancelCheck.checkCancelled(true);

            // unmatched columns may be parts of a multi-column special symbol
            if (!digit) {
                for(int k = 0; k < DigitTemplates.markGlyphs.length; ++k) {
                    digit = matchesTemplate(bitmap, columns.getItem(i).copy(), DigitTemplates.markGlyphs[k].duplicate());
                    if (digit) {
                        current = StringHelper.appendChar(current, DigitTemplates.markGlyphs[k].symbol);
                        // Trace: a '|' column makes current "|", which is not a key, so nothing is
                        // emitted yet. A following ':' makes "|:", which emits 'A' and adds 2 to
                        // total. The region added is only the column that completed the key.
                        if (DigitTemplates.lookup.containsKey(current)) {
                            regions.addItem(columns.getItem(i).copy());
                            text = StringHelper.concat(text, DigitTemplates.lookup.get(current));
                            total += current.length();
                            current = "";
                        }

                        // width counts every mark column as it matches, even before its sequence
                        // completes a key, whereas total grows only when a key completes.
                        width += columns.getItem(i).getWidth();
                        break;
                    }
                }
            }
        }

        // Confidence blends the share of column width that matched with the share of columns
        // counted. Example: 10 columns totalling 100 pixels, with 80 pixels matched and total 8,
        // give MathHelper.average(80, 80), which is 80, so the band is kept.
        float confidence = 0.0F;
        if (columns.size() > 0) {
            int length = 0;

            for(int i = 0; i < columns.size(); ++i) {
                length += columns.getItem(i).getWidth();
            }

            confidence = MathHelper.average(100.0F * width / length, 100.0F * total / columns.size());
        }

        // Returns null when no column produced a character, even if some mark columns matched.
        if (regions.size() <= 0) {
            return null;
        } else {
            // Starting from the first region and uniting every region, including the first again,
            // gives the smallest rectangle around all recognized glyphs.
            IntRectangle bounds = regions.getItem(0).copy();

            for(int i = 0; i < regions.size(); ++i) {
                bounds = IntRectangle.union(bounds, regions.getItem(i));
            }

            if (confidence > 70.0F) {
                int factor = roi.height < 14 ? 2 : 1;
                // Integer division undoes the doubling, and adding top moves y from band to
                // full-bitmap coordinates; for example, a left edge of 31 in a doubled band
                // becomes 15.
                QuadPoints region = new QuadPoints(new Point2(bounds.getLeft() / factor, bounds.getTop() / factor + top), new Point2(bounds.getRight() / factor, bounds.getTop() / factor + top), new Point2(bounds.getRight() / factor, bounds.getBottom() / factor + top), new Point2(bounds.getLeft() / factor, bounds.getBottom() / factor + top));
                return new TextExtractor.Recognition(text, confidence, region);
            } else {
                return null;
            }
        }
    }

    /**
     * Each run of consecutive nodes sharing a state collapses into one copy of the run's last
     * node, whose bottom is replaced by the first node's bottom. Single nodes pass through as
     * copies. Example: A and B share a state and C differs, so the output is [B with A's bottom,
     * C]. Empty input gives an empty list.
     */
    protected static ObjectList<PixelState> mergeAdjacent(ObjectList<PixelState> nodes) {
        int top = -1;
        ObjectList<PixelState> results = new ObjectList<>(nodes.size());

        for(int i = 0; i < nodes.size(); ++i) {
            // The last node is always flushed, because there is no next node to compare it with.
            if (i == nodes.size() - 1 || nodes.getItem(i).state != nodes.getItem(i + 1).state) {
                PixelState newState = nodes.getItem(i).copy();
                if (top != -1) {
                    newState.bottom = top;
                }

                results.addItem(newState.copy());
                top = -1;
            } else if (top == -1) {
                top = nodes.getItem(i).bottom;
            }
        }

        return results;
    }

    /**
     * With tolerance 1, a single miss rejects the template. The ratio test runs first, so a column
     * of the wrong proportion is never sampled; a zero-height rectangle gives an infinite or NaN
     * ratio and fails that test.
     */
    public static boolean matchesTemplate(ByteBitmap roi, IntRectangle rect, DigitTemplate template) {
        int x = rect.getX();
        int y = rect.getY();
        int width = rect.getWidth();
        int height = rect.getHeight();
        int tolerance = 1;
        float ratio = 1.0F * (float)rect.getWidth() / (float)rect.getHeight();
        int matches = 0;
        int misses = 0;
        if (MathHelper.abs(ratio - template.ratio) < 0.175) {
            ++matches;
        } else {
            ++misses;
        }

        if (misses >= tolerance) {
            return false;
        } else {
            for(int i = 0; i < template.strokes.length; ++i) {
                // Adding 0.5 before truncation rounds to the nearest pixel; for example, x 20,
                // width 14 and stroke x 0.5 give 27.5, which truncates to 27.
                int px = (int)((float)x + 1.0F * template.strokes[i].x * (float)width + 0.5F);
                int py = (int)((float)y + 1.0F * template.strokes[i].y * (float)height + 0.5F);
                byte val = BitmapUtils.smoothPixel(roi, px, py);
                // The byte is masked with 255 so it is read as 0 to 255 rather than as a signed
                // value.
                if (template.strokes[i].filled && (val & 255) > 153) {
                    ++matches;
                } else if (!template.strokes[i].filled && (val & 255) <= 153) {
                    ++matches;
                } else {
                    ++misses;
                }

                if (misses >= tolerance) {
                    return false;
                }
            }

            if (misses >= tolerance) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Result of one band: the recognized text, its 0 to 100 confidence and its quad in full-bitmap
     * coordinates; the constructor wraps the bounds it receives in a new QuadPoints.
     */
    protected static class Recognition {
        public String text;
        public float confidence;
        public QuadPoints bounds;

        public Recognition() {
        }

        public Recognition(String text, float confidence, QuadPoints bounds) {
            this.text = text;
            this.confidence = confidence;
            this.bounds = new QuadPoints(bounds);
        }
    }
}
