/*
 * Finds encoded marks in a scanned bitmap and decodes them into DocumentInfo results. recognizeAll
 * detects line candidates once, then makes two passes: scanPages over the first group of lines,
 * and scanPagesFallback over both groups with extra recovery paths. Both passes feed collect
 * methods that try deskewed line pairs first and framed single lines second. Each region goes
 * through a resample, a MatrixConfig range check, a deskew whose grid must match the config, and
 * then nested builder classes that run different binarizers until one yields corrected bits.
 * mergeOverlaps combines the two passes, grouping results and keeping at most one among
 * overlapping results with the same name.
 */
package com.aspose.omr.document;

import com.aspose.omr.System.Numbers;
import com.aspose.omr.barcode2.Binarizer;
import com.aspose.omr.barcode2.CorrectionUtils;
import com.aspose.omr.barcode2.GlyphRecognizer;
import com.aspose.omr.barcode2.MatrixConfig;
import com.aspose.omr.barcode2.MatrixDecoder;
import com.aspose.omr.barcode2.Trellis;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BoundsProvider;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.GlyphGrouper;
import com.aspose.omr.binarize2.ListTransform;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.budget.NeverCancel;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.locate.Deskewer;
import com.aspose.omr.locate.Locator;
import com.aspose.omr.locate.RegionMath;
import com.aspose.omr.deskew.LineSegmenter;
import com.aspose.omr.deskew.SkewDetector;
import com.aspose.omr.deskew.SkewResult;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.lines.LineGrouper;
import com.aspose.omr.lines.LineMerger;
import com.aspose.omr.lines.UnionPair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stateless holder of static recognition steps. Every method takes its cancel check as an
 * argument, and nothing is shared between calls.
 */
class OmrRecognizer {

    /**
     * Appends the second pass to the first without removing duplicates. A region decoded by both
     * passes stays in the list until mergeOverlaps reduces the overlapping copies.
     */
    public static List<DocumentInfo> recognizeAll(ByteBitmap scan, PreprocessingOptions opts) {
        List<DocumentInfo> results = new ArrayList<DocumentInfo>();

        // The cancel check runs between each pair of heavy stages, so a cancellation is seen
        // before the next detection or decode starts.
        opts.settings.checkCancelled(true);
        // Returns a Pair of two zone lists. The first list is scanned on its own in the first
        // pass, and both lists together in the second.
        Pair lineClasses = LineGrouper.detectLinesOptions(scan, true, opts.removeNoise, true, opts.settings);
        opts.settings.checkCancelled(true);
        // The first pass gets only the first group of lines and uses the single-line detector and
        // strong-line pairing.
        List<DocumentInfo> found = scanPages(scan, (List)lineClasses.first, opts);
        results.addAll(found);

        // Second pass over both groups of detected lines
        opts.settings.checkCancelled(true);
        // A fresh list is built so that the Pair's own lists are not changed by concatenating
        // them.
        List<Zone> unresolved = new ArrayList<Zone>();
        unresolved.addAll((List)lineClasses.first);
        unresolved.addAll((List)lineClasses.second);
        // The fallback pass uses the double-line detector, loose pairing and the alternate
        // decoders. It can therefore find marks the first pass missed, and it can also find them
        // again.
        found = scanPagesFallback(scan, unresolved, opts);
        results.addAll(found);

        opts.settings.checkCancelled(true);
        // Duplicates from the two passes are reduced only here. Callers of scanPages or
        // scanPagesFallback directly get results that have not been merged.
        return mergeOverlaps(results, opts.settings);
    }

    /**
     * Converts the results to BoundsProvider form and hands them to GlyphGrouper.groupGlyphsWithin
     * with a distance of 0.0. It passes an OverlapMerger as the ListTransform, so that merger's
     * partition-and-deduplicate logic is what reduces the results. The returned items are cast
     * back to DocumentInfo.
     */
    public static List<DocumentInfo> mergeOverlaps(List<DocumentInfo> results, CancelCheck settings) {
        OverlapMerger merger = new OverlapMerger();
        List<BoundsProvider> pages = OverlapMerger.toPageList(results);
        List<BoundsProvider> uniqueResults = GlyphGrouper.groupGlyphsWithin(pages, merger, 0.0, settings);

        return OverlapMerger.castToResultList(uniqueResults);
    }

    /**
     * Primary pass: detects single lines in the given zones, splits them into singles and doubles,
     * and pairs strong lines. It then decodes through collectCandidates.
     */
    protected static List<DocumentInfo> scanPages(ByteBitmap bitmap, List<Zone> unresolved, PreprocessingOptions settings) {
        settings.settings.checkCancelled(true);
        // A NeverCancel is passed here instead of the caller's cancel check, so this detection is
        // not handed settings.settings. The checks just before and after it still apply.
        List<Candidate> groundLinePairs = LineGrouper.detectSingleLines(bitmap, unresolved, new NeverCancel());
        // Both filters read the same candidate list. The singles become the frame seeds, and the
        // doubles are handed to Locator.detect as context.
        List<Candidate> groundLineSingles = LineGrouper.filterSingles(groundLinePairs);
        List<Candidate> groundLineDoubles = LineGrouper.filterDoubles(groundLinePairs);
        settings.settings.checkCancelled(true);
        List<UnionPair> pairs = LineMerger.filterStrongLines(groundLinePairs, settings.settings);
        return collectCandidates(bitmap, settings, groundLineSingles, groundLineDoubles, pairs);
    }

    /**
     * Fallback pass, with the same shape as scanPages. The differences are double-line detection,
     * loose pairing, and collectCandidatesFallback, which tries more decoders for each region.
     */
    protected static List<DocumentInfo> scanPagesFallback(ByteBitmap bitmap, List<Zone> unresolved, PreprocessingOptions settings) {
        settings.settings.checkCancelled(true);
        List<Candidate> groundLinePairs = LineGrouper.detectDoubleLines(bitmap, unresolved, settings.settings);
        List<Candidate> groundLineSingles = LineGrouper.filterSingles(groundLinePairs);
        List<Candidate> groundLineDoubles = LineGrouper.filterDoubles(groundLinePairs);
        settings.settings.checkCancelled(true);
        List<UnionPair> pairs = LineMerger.detectLinesLoose(groundLinePairs, settings.settings);
        return collectCandidatesFallback(bitmap, settings, groundLineSingles, groundLineDoubles, pairs);
    }

    /**
     * Decodes line pairs when invert is set and framed single lines when binarize is set. Each
     * step is gated by its own flag, so with both flags off the result is empty.
     */
    protected static List<DocumentInfo> collectCandidates(ByteBitmap original, PreprocessingOptions settings, List<Candidate> groundLineSingles, List<Candidate> groundLineDoubles, List<UnionPair> pairs) {
        settings.settings.checkCancelled(true);
        List<DocumentInfo> results = new ArrayList<DocumentInfo>();
        // A copy of the singles is taken because excludeUsed replaces this list during the pair
        // loop. The caller's list is never modified.
        List<Candidate> unionLines =  new ArrayList<Candidate>(groundLineSingles);

        if (settings.invert) {
            for (int i = 0; i < pairs.size(); i++) {
                settings.settings.checkCancelled(true);

                UnionPair pair = pairs.get(i);
                com.aspose.omr.locate.Candidate deskewed = null;
                // Deskewer.deskew turns the line pair into a region. recognizeWord returns null at
                // once if that region is null.
                deskewed = Deskewer.deskew(original, pair, settings.settings);

                // A null frame makes recognizeWord derive the matrix config from the region.
                // guarded is true for every pair-derived region.
                DocumentInfo result = recognizeWord(deskewed, null, true, settings.settings);
                if (result != null) {
                    results.add(result);
                    // After a pair decodes, its start lines are removed from the singles, so the
                    // binarize loop below does not decode the same mark a second time from one of
                    // its lines.
                    unionLines = excludeUsed(unionLines, pair);
                }
            }
        }

        if (settings.binarize) {
            for (int i = 0; i < unionLines.size(); i++) {
                settings.settings.checkCancelled(true);

                Candidate single = unionLines.get(i);
                Pair frameData = null;
                // Locator.detect returns a Pair whose first item is the located region and whose
                // second item is a MatrixConfig. A null result means no frame was found and the
                // single is skipped.
                frameData = Locator.detect(original, single, groundLineDoubles, settings.settings);

                if ((null == frameData))
                    continue;

                // The config found by Locator is passed in, so recognizeWord skips GlyphRecognizer
                // for these unguarded single-line regions.
                DocumentInfo result = recognizeWord((com.aspose.omr.locate.Candidate)frameData.first, (MatrixConfig)frameData.second, false, settings.settings);
                if (result != null)
                    results.add(result);
            }
        }

        return results;
    }

    /**
     * Fallback decoding. Each pair goes through a sequence of recognizers until one returns a
     * result, and each single goes through the in-box decoder. With debug set, a best-scoring path
     * is used as a last resort.
     */
    protected static List<DocumentInfo> collectCandidatesFallback(ByteBitmap original, PreprocessingOptions settings, List<Candidate> groundLineSingles, List<Candidate> groundLineDoubles, List<UnionPair> pairs) {
        settings.settings.checkCancelled(true);
        List<DocumentInfo> results = new ArrayList<DocumentInfo>();
        List<Candidate> unionSingles = new ArrayList<Candidate>(groundLineSingles);

        // Order of attempts for each pair: paths on the deskewed box, the alternate decoder on a
        // default deskew, the strict decoder if autoRotate is set, and bestCandidate if debug is
        // set. Each later attempt runs only while result is still null.
        if (settings.invert) {
            for (int i = 0; i < pairs.size(); i++) {
                settings.settings.checkCancelled(true);

                UnionPair pair = pairs.get(i);
                com.aspose.omr.locate.Candidate altBox = null;
                altBox = Deskewer.deskew(original, pair, settings.settings);

                // altBox is reused by the strict and best-candidate attempts below. Only
                // recognizeWordAlt receives a separately deskewed region.
                DocumentInfo result = recognizeWordWithPaths(altBox, settings.settings);
                if (result == null) {
                    result = recognizeWordAlt(Deskewer.deskewDefault(original, pair, settings.settings), settings.settings);
                }

                if (result == null && settings.autoRotate) {
                    result = recognizeWordStrict(altBox, settings.settings);
                }

                if (result == null && settings.debug) {
                    result = bestCandidate(altBox, null, true, settings.settings);
                }

                if (result != null) {
                    results.add(result);
                    // Results with the enabled flag set, such as those from bestCandidate, leave
                    // the pair's start lines in the singles. Those lines can then still be decoded
                    // in the binarize loop.
                    if (!result.enabled)
                        unionSingles = excludeUsed(unionSingles, pair);
                }
            }
        }

        if (settings.binarize) {
            for (int i = 0; i < unionSingles.size(); i++) {
                settings.settings.checkCancelled(true);

                Candidate single = unionSingles.get(i);
                Pair frameData = null;
                frameData = Locator.detect(original, single, groundLineDoubles, settings.settings);

                if ((null == frameData))
                    continue;

                com.aspose.omr.locate.Candidate box = (com.aspose.omr.locate.Candidate)frameData.first;
                MatrixConfig frameConfig = (MatrixConfig)frameData.second;
                // Single-line regions are decoded unguarded, using the config supplied by Locator.
                DocumentInfo result = recognizeWordInBox(box, frameConfig, settings.settings);

                // The debug fallback uses the same box and config, scored unguarded.
                if (result == null && settings.debug) {
                    result = bestCandidate(box, frameConfig, false, settings.settings);
                }

                if (result != null)
                    results.add(result);
            }
        }

        return results;
    }

    /**
     * Returns a new list holding the singles that are not among pair.starts, in their original
     * order. For example, singles [a, b, c] with starts [b] give [a, c]. indexOf matches by
     * equals, and the input list is left unchanged.
     */
    protected static List<Candidate> excludeUsed(List<Candidate> groundLineSingles, UnionPair pair) {
        List<Candidate> unionSingles = new ArrayList<Candidate>();
        List<Candidate> singles = pair.starts;

        for (int i = 0; i < groundLineSingles.size(); i++) {
            Candidate single = groundLineSingles.get(i);
            // The check is linear in pair.starts for each single, which is quadratic overall. This
            // is fine for the short line lists handled here.
            if (singles.indexOf(single) < 0)
                unionSingles.add(single);
        }

        return unionSingles;
    }

    /**
     * Resamples the region, obtains or checks the matrix config, and deskews to a matching grid.
     * It then tries three binarizers in turn and decodes the first corrected bit list. Null is
     * returned at any step that fails.
     */
    protected static DocumentInfo recognizeWord(com.aspose.omr.locate.Candidate region, MatrixConfig frame, boolean guarded, CancelCheck settings) {
        if (null == region)
            return null;

        settings.checkCancelled(true);

        // The resampled candidate is the one handed to buildResult, so its corners become the
        // result's corners.
        com.aspose.omr.locate.Candidate candidate = RegionMath.resample(region, false);

        List<Integer> bits = null;
        // Pair-derived regions arrive with a null frame and have one recognized here.
        // Locator-derived regions arrive with one already set.
        if (null == frame)
            frame = GlyphRecognizer.recognize(candidate, guarded, settings);

        // This also rejects a null frame from GlyphRecognizer.
        if (!isValidRange(frame))
            return null;

        // prepareCandidate returns null unless the deskewed grid has exactly frame.rows rows and
        // the expected column count. In that case no binarizer runs and bits stays null.
        SkewResult skew = prepareCandidate(candidate, frame, guarded, settings);
        if (null != skew) {
            BackwardChainBuilder bwdBuilder = new BackwardChainBuilder();
            ForwardChainBuilder fwdBuilder = new ForwardChainBuilder();
            GreedyChainBuilder greedyBuilder = new GreedyChainBuilder();

            // Each extractIndices returns its input unchanged when it is non-null. The first
            // builder that produces corrected bits wins, and the later builders do no work.
            bits = bwdBuilder.extractIndices(bits, skew, frame, settings);
            bits = fwdBuilder.extractIndices(bits, skew, frame, settings);
            bits = greedyBuilder.extractIndices(bits, skew, frame, settings);
        }

        if (null != bits) {
            // The result is always built with guarded true here, whatever guarded flag the caller
            // passed.
            return buildResult(candidate, true, bits);
        }

        return null;
    }

    /**
     * Unguarded version of recognizeWord, used for located single-line frames. It runs the same
     * three binarizers in the same order, and buildResult is given guarded false.
     */
    protected static DocumentInfo recognizeWordInBox(com.aspose.omr.locate.Candidate altBox, MatrixConfig frame, CancelCheck settings) {
        if (null == altBox)
            return null;

        settings.checkCancelled(true);

        com.aspose.omr.locate.Candidate candidate = RegionMath.resample(altBox, false);

        List<Integer> bits = null;
        // The frame from Locator is normally non-null, so recognition here runs only when none was
        // supplied.
        if (null == frame)
            frame = GlyphRecognizer.recognize(candidate, false, settings);

        if (!isValidRange(frame))
            return null;

        // With guarded false, the expected column count is frame.cols + 1.
        SkewResult skew = prepareCandidate(candidate, frame, false, settings);
        if (null != skew) {
            BackwardChainBuilder bwdBuilder = new BackwardChainBuilder();
            ForwardChainBuilder fwdBuilder = new ForwardChainBuilder();
            GreedyChainBuilder greedyBuilder = new GreedyChainBuilder();

            bits = bwdBuilder.extractIndices(bits, skew, frame, settings);
            bits = fwdBuilder.extractIndices(bits, skew, frame, settings);
            bits = greedyBuilder.extractIndices(bits, skew, frame, settings);
        }

        if (null != bits) {
            // checked becomes true because the guarded flag is false.
            return buildResult(candidate, false, bits);
        }

        return null;
    }

    // Tries the binarizers on the plain and the alternate resampling, then the direct path decoders
    protected static DocumentInfo recognizeWordWithPaths(com.aspose.omr.locate.Candidate altBox, CancelCheck settings) {
        // Three stages, each run only if the one before produced no bits. The first tries two
        // binarizers on the normal resample. The second retries on the resample built with true.
        // The third decodes paths directly from the box without deskewing.
        if (null == altBox)
            return null;

        settings.checkCancelled(true);

        com.aspose.omr.locate.Candidate candidate = RegionMath.resample(altBox, false);

        List<Integer> bits = null;
        MatrixConfig frame = GlyphRecognizer.recognize(candidate, true, settings);

        if (!isValidRange(frame))
            return null;

        SkewResult skew = prepareCandidate(candidate, frame, true, settings);
        if (null != skew) {
            BackwardChainBuilder bwdBuilder = new BackwardChainBuilder();
            GreedyChainBuilder greedyBuilder = new GreedyChainBuilder();

            bits = bwdBuilder.extractIndices(bits, skew, frame, settings);
            bits = greedyBuilder.extractIndices(bits, skew, frame, settings);
        }

        if (null != bits) {
            return buildResult(candidate, true, bits);
        }

        // The config recognized from the normal resample is reused for the alternate resample.
        // buildResult below still receives the normal candidate's corners.
        skew = prepareCandidate(RegionMath.resample(altBox, true), frame, true, settings);
        if (null != skew) {
            ForwardChainBuilder fwdBuilder = new ForwardChainBuilder();
            StrictChainBuilder strictBuilder = new StrictChainBuilder();

            bits = fwdBuilder.extractIndices(bits, skew, frame, settings);
            bits = strictBuilder.extractIndices(bits, skew, frame, settings);
        }

        if (null != bits) {
            return buildResult(candidate, true, bits);
        }

        DirectPathBuilder pathBuilder = new DirectPathBuilder();
        IndexedPathBuilder indexedPathBuilder = new IndexedPathBuilder();

        // The path builders read the resampled candidate and the frame directly, so they can
        // produce bits even when the grid check in prepareCandidate failed.
        bits = pathBuilder.extractIndicesFromBox(bits, candidate, frame, true, settings);
        bits = indexedPathBuilder.extractIndicesFromBox(bits, candidate, frame, true, settings);

        if (null != bits) {
            return buildResult(candidate, true, bits);
        }

        return null;
    }

    // Tries the binarizers on the plain and the alternate resampling
    protected static DocumentInfo recognizeWordAlt(com.aspose.omr.locate.Candidate altBox, CancelCheck settings) {
        if (null == altBox)
            return null;

        settings.checkCancelled(true);

        // It is the same as the first two stages of recognizeWordWithPaths, without the direct
        // path decoders.
        com.aspose.omr.locate.Candidate candidate = RegionMath.resample(altBox, false);

        List<Integer> bits = null;
        MatrixConfig frame = GlyphRecognizer.recognize(candidate, true, settings);

        if (!isValidRange(frame))
            return null;

        SkewResult skew = prepareCandidate(candidate, frame, true, settings);
        if (null != skew) {
            BackwardChainBuilder bwdBuilder = new BackwardChainBuilder();
            GreedyChainBuilder greedyBuilder = new GreedyChainBuilder();

            bits = bwdBuilder.extractIndices(bits, skew, frame, settings);
            bits = greedyBuilder.extractIndices(bits, skew, frame, settings);
        }

        if (null != bits) {
            return buildResult(candidate, true, bits);
        }

        // If bits is already non-null at this point, the method has already returned. The builders
        // below therefore always start from null.
        skew = prepareCandidate(RegionMath.resample(altBox, true), frame, true, settings);
        if (null != skew) {
            ForwardChainBuilder fwdBuilder = new ForwardChainBuilder();
            StrictChainBuilder strictBuilder = new StrictChainBuilder();

            bits = fwdBuilder.extractIndices(bits, skew, frame, settings);
            bits = strictBuilder.extractIndices(bits, skew, frame, settings);
        }

        if (null != bits) {
            return buildResult(candidate, true, bits);
        }

        return null;
    }

    // Deskews the original region with line count syncing instead of refreshing
    protected static DocumentInfo recognizeWordStrict(com.aspose.omr.locate.Candidate altBox, CancelCheck settings) {
        if (null == altBox)
            return null;

        settings.checkCancelled(true);

        com.aspose.omr.locate.Candidate candidate = RegionMath.resample(altBox, false);

        List<Integer> bits = null;
        boolean guarded = true;
        MatrixConfig frame = GlyphRecognizer.recognize(candidate, guarded, settings);

        if (!isValidRange(frame))
            return null;

        // The deskew is run on altBox itself rather than on the resampled candidate. The candidate
        // is used only for config recognition and for the result's corners.
        SkewResult skew = SkewDetector.deskewPage(altBox, frame, guarded, settings);
        settings.checkCancelled(true);

        // syncLineCount is used in place of the refresh step in prepareCandidate. The grid check
        // that follows is the same.
        LineSegmenter.syncLineCount(skew, frame, settings);
        settings.checkCancelled(true);

        if (!Binarizer.isUniform(skew))
            return null;

        // guarded is fixed to true, so expected is frame.cols + 2. For example, a frame with 4
        // columns needs a grid of 6 columns and frame.rows rows.
        int expected = frame.cols + 1;
        if (guarded)
            expected++;

        // The two nested ifs act as one AND condition. Only the blurred binarizer is tried.
        if (skew.rowCount == frame.rows)
        if (skew.columnCount == expected) {
            ForwardChainBuilder fwdBuilder = new ForwardChainBuilder();
            bits = fwdBuilder.extractIndices(bits, skew, frame, settings);
        }

        if (null != bits) {
            return buildResult(candidate, guarded, bits);
        }

        return null;
    }

    // Decodes the highest-scoring path over all binarizers; any runtime failure yields null
    protected static DocumentInfo bestCandidate(com.aspose.omr.locate.Candidate altBox, MatrixConfig frame, boolean guarded, CancelCheck settings) {
        // Unlike the other recognizers, this one does not stop at the first builder that works. It
        // collects a scored path from every builder and keeps the best one. It also accepts the
        // raw bits when correction fails, and any RuntimeException thrown along the way turns into
        // null.
        try {
            if (null == altBox)
                return null;

            settings.checkCancelled(true);

            // Each scored entry pairs a bit list with the trellis's total score.
            List<Pair<List<Integer>, Float>> scored = new ArrayList<Pair<List<Integer>, Float>>();
            com.aspose.omr.locate.Candidate candidate = RegionMath.resample(altBox, false);

            if (null == frame)
                frame = GlyphRecognizer.recognize(candidate, guarded, settings);

            if (!isValidRange(frame))
                return null;

            SkewResult skew = prepareCandidate(candidate, frame, guarded, settings);
            if (null != skew) {
                ForwardChainBuilder fwdBuilder = new ForwardChainBuilder();
                GreedyChainBuilder greedyBuilder = new GreedyChainBuilder();
                BackwardChainBuilder bwdBuilder = new BackwardChainBuilder();

                // Order matters for ties: the loop below replaces the best path only on a strictly
                // greater score, so a tie keeps the earlier entry. The blurred binarizer wins a
                // tie, then the pyramid one, then the adaptive one.
                scored.addAll(fwdBuilder.scoreChain(skew, settings));
                scored.addAll(greedyBuilder.scoreChain(skew, settings));
                scored.addAll(bwdBuilder.scoreChain(skew, settings));
            }

            Pair bestPath = null;
            if (scored.size() == 0)
                return null;

            // The first entry seeds the maximum. Scores of 0.4, 0.9 and 0.9 select the second
            // entry.
            bestPath = (Pair)(scored.get(0));

            for (int i = 0; i < scored.size(); i++) {
                if ((Float)(bestPath.second) < (Float)(((Pair)(scored.get(i))).second)) {
                    bestPath = (Pair)(scored.get(i));
                }
            }

            settings.checkCancelled(true);

            List<Integer> rawBits = (List)(bestPath.first);
            // Correction is asked with 1 as its third argument here, where the builders pass 2. If
            // correction returns null, a copy of the uncorrected bits is decoded instead.
            List<Integer> bits = CorrectionUtils.correctBits(rawBits, frame.level, 1);
            if (null == bits)
                bits = new ArrayList<Integer>(rawBits);

            settings.checkCancelled(true);

            // decodeBits is called with true, unlike buildResult, and it uses altBox's corners
            // instead of the resampled candidate's.
            DocumentInfo result = CorrectionUtils.decodeBits(bits, altBox.corners, true);
            // enabled marks results that came from the best-scoring fallback. partitionByFlag
            // later ranks these below unflagged results, and collectCandidatesFallback does not
            // exclude singles for them.
            result.enabled = true;
            result.checked = !guarded;
            return result;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * Decodes already corrected bits using the region's corners. checked is set to the inverse of
     * guarded, so guarded regions give checked false.
     */
    protected static DocumentInfo buildResult(com.aspose.omr.locate.Candidate altBox, boolean guarded, List<Integer> bits) {
        if (null == bits)
            return null;

        DocumentInfo result = CorrectionUtils.decodeBits(bits, altBox.corners, false);
        result.checked = !guarded;
        return result;
    }

    // Accepts only matrix parameters within the supported ranges
    protected static boolean isValidRange(MatrixConfig frame) {
        if (null == frame)
            return false;

        // Bounds are inclusive: level 0 to 8, rows 3 to 90, cols 1 to 30. For example, rows 90 and
        // cols 30 pass, while level 9 or cols 0 fail.
        if ((frame.level < 0) || (8 < frame.level))
            return false;

        if ((frame.rows < 3) || (90 < frame.rows))
            return false;

        if ((frame.cols < 1) || (30 < frame.cols))
            return false;

        return true;
    }

    // Deskews the region and keeps it only if its grid matches the expected row and column counts
    protected static SkewResult prepareCandidate(com.aspose.omr.locate.Candidate altBox, MatrixConfig frame, boolean guarded, CancelCheck settings) {
        if (null == altBox)
            return null;

        settings.checkCancelled(true);

        // The deskew must come before refresh and the uniformity test, since both of those read
        // the SkewResult it produces.
        SkewResult skew = SkewDetector.deskewPage(altBox, frame, guarded, settings);
        settings.checkCancelled(true);

        // refresh updates the skew in place against the frame. The result is not reassigned.
        LineSegmenter.refresh(skew, frame, settings);
        settings.checkCancelled(true);

        if (!Binarizer.isUniform(skew)) {
            return null;
        }

        // Guarded regions need one more column than unguarded ones. With frame.cols = 5, an
        // unguarded grid must have 6 columns and a guarded grid 7, both with exactly frame.rows
        // rows.
        int expected = frame.cols + 1;
        if (guarded)
            expected++;

        // The nested ifs require both counts to match. Any mismatch returns null and no binarizer
        // runs.
        if (skew.rowCount == frame.rows)
        if (skew.columnCount == expected)
            return skew;

        return null;
    }

    // Extracts indices from a deskewed grid using a specific binarizer
    static protected abstract class ChainBuilder {

        /**
         * Subclasses choose the binarizer that turns the deskewed grid into a Trellis. Returning
         * null means no chain was built.
         */
        protected abstract Trellis buildChain(SkewResult skew, CancelCheck settings);

        /**
         * Chaining these calls gives first-success-wins: a non-null bits argument is passed
         * through untouched. Null is returned when the skew or frame is missing, when no chain
         * values exist, or when correction fails, and in each case the next builder in a chain
         * gets its turn.
         */
        public List<Integer> extractIndices(List<Integer> bits, SkewResult skew, MatrixConfig frame, CancelCheck settings) {
            if ((null != bits))
                return bits;

            if (null == skew || null == frame)
                return null;

            settings.checkCancelled(true);
            // Trellis.valuesOf extracts the bit values along the chain. A null from it ends this
            // attempt.
            ObjectList chain = Trellis.valuesOf(buildChain(skew, settings));
            if (null == chain)
                return null;

            // Error correction uses the frame's level. Its result, possibly null, is returned
            // directly.
            return CorrectionUtils.correctBits(chain, frame.level, 2);
        }

        /**
         * Scores without correcting. It returns null for a null skew, an empty list when no chain
         * or values are produced, and otherwise a single entry with the values and the chain's
         * total score.
         */
        public List<Pair<List<Integer>, Float>> scoreChain(SkewResult skew, CancelCheck settings) {
            List<Pair<List<Integer>, Float>> scored = new ArrayList<Pair<List<Integer>, Float>>();

            // The result list is created before this check but dropped on this path. Callers in
            // this class pass only a non-null skew.
            if (null == skew)
                return null;

            settings.checkCancelled(true);

            Trellis chain = buildChain(skew, settings);
            if (null == chain)
                return scored;

            ObjectList bits = Trellis.valuesOf(chain);
            if (null == bits)
                return scored;

            scored.add(new Pair(bits, Float.valueOf(chain.totalScore())));
            return scored;
        }

    }

    /**
     * Adaptive binarization of the deskewed grid.
     */
    static protected class BackwardChainBuilder extends ChainBuilder {
        @Override
        protected Trellis buildChain(SkewResult skew, CancelCheck settings) {
            return Binarizer.binarizeAdaptive(skew, settings);
        }
    }

    /**
     * Blurred binarization. It is the only builder used by recognizeWordStrict.
     */
    static protected class ForwardChainBuilder extends ChainBuilder {
        @Override
        protected Trellis buildChain(SkewResult skew, CancelCheck settings) {
            return Binarizer.binarizeBlurred(skew, settings);
        }
    }

    /**
     * Pyramid binarization.
     */
    static protected class GreedyChainBuilder extends ChainBuilder {
        @Override
        protected Trellis buildChain(SkewResult skew, CancelCheck settings) {
            return Binarizer.binarizePyramid(skew, settings);
        }
    }

    /**
     * Plain binarization, used only in the alternate-resample stages.
     */
    static protected class StrictChainBuilder extends ChainBuilder {
        @Override
        protected Trellis buildChain(SkewResult skew, CancelCheck settings) {
            return Binarizer.binarize(skew, settings);
        }
    }

    // Extracts indices directly from a region without prior deskewing
    static protected abstract class PathBuilder {

        /**
         * Subclasses build a Trellis straight from the region and the config, using the guarded
         * flag, with no SkewResult involved.
         */
        protected abstract Trellis buildPath(com.aspose.omr.locate.Candidate altBox, MatrixConfig frame, boolean guarded, CancelCheck settings);

        /**
         * Same pass-through contract as ChainBuilder.extractIndices: a non-null input is returned
         * as is, and otherwise the path values are corrected at the frame's level with argument 2.
         */
        public List<Integer> extractIndicesFromBox(List<Integer> bits, com.aspose.omr.locate.Candidate altBox, MatrixConfig frame, boolean guarded, CancelCheck settings) {
            if ((null != bits))
                return bits;

            if (null == altBox || null == frame)
                return null;

            settings.checkCancelled(true);
            ObjectList chain = Trellis.valuesOf(buildPath(altBox, frame, guarded, settings));
            if (null == chain)
                return null;

            return CorrectionUtils.correctBits(chain, frame.level, 2);
        }

        /**
         * Mirrors ChainBuilder.scoreChain for box-based paths: null for a missing box or frame,
         * empty when no path or values exist, and otherwise one scored entry.
         */
        public List<Pair<List<Integer>, Float>> scorePaths(com.aspose.omr.locate.Candidate altBox, MatrixConfig frame, boolean guarded, CancelCheck settings) {
            List<Pair<List<Integer>, Float>> scored = new ArrayList<Pair<List<Integer>, Float>>();

            if (null == altBox || null == frame)
                return null;

            settings.checkCancelled(true);

            Trellis chain = buildPath(altBox, frame, guarded, settings);
            if (null == chain)
                return scored;

            ObjectList bits = Trellis.valuesOf(chain);
            if (null == bits)
                return scored;

            scored.add(new Pair(bits, Float.valueOf(chain.totalScore())));
            return scored;
        }

    }

    /**
     * Decodes with MatrixDecoder.decodeSingle.
     */
    static protected class DirectPathBuilder extends PathBuilder {

        @Override
        protected Trellis buildPath(com.aspose.omr.locate.Candidate altBox, MatrixConfig frame, boolean guarded, CancelCheck settings) {
            return MatrixDecoder.decodeSingle(altBox, frame, guarded, settings);
        }

    }

    /**
     * Decodes with MatrixDecoder.decodeWeighted.
     */
    static protected class IndexedPathBuilder extends PathBuilder {

        @Override
        protected Trellis buildPath(com.aspose.omr.locate.Candidate altBox, MatrixConfig frame, boolean guarded, CancelCheck settings) {
            return MatrixDecoder.decodeWeighted(altBox, frame, guarded, settings);
        }

    }

    /**
     * Supplies the ListTransform that mergeOverlaps hands to the grouping step. It also holds the
     * conversions between DocumentInfo and BoundsProvider lists.
     */
    protected static class OverlapMerger implements ListTransform {

        @Override
        public List<BoundsProvider> transform(List<BoundsProvider> items) {
            // Items are assumed to be DocumentInfo. A different BoundsProvider would cause a
            // ClassCastException in the cast.
            List<DocumentInfo> results = castToResultList(items);
            results = partitionByFlag(results);
            return toPageList(results);
        }

        /**
         * Copies the results element by element into an ObjectList typed for the grouping API.
         */
        public static ObjectList<BoundsProvider> toPageList(List<DocumentInfo> list) {
            ObjectList<BoundsProvider> result = new ObjectList<BoundsProvider>();
            for (int i = 0; i < list.size(); i++) {
                result.add(list.get(i));
            }

            return result;
        }

        /**
         * Casts each element in order. Any element that is not a DocumentInfo throws a
         * ClassCastException.
         */
        public static List<DocumentInfo> castToResultList(List<BoundsProvider> items) {
            List<DocumentInfo> result = new ArrayList<DocumentInfo>();
            for (int i = 0; i < items.size(); i++) {
                result.add((DocumentInfo)(items.get(i)));
            }

            return result;
        }

        // Groups results by name and drops overlapping ones within each group
        protected List<DocumentInfo> groupByKey(List<DocumentInfo> items) {
            // The map key is DocumentInfo.name, so only results with the same name are compared
            // for overlap. Results with different names are all kept, even when they cover the
            // same area.
            List<DocumentInfo> result = new ArrayList<DocumentInfo>();
            ByteKeyedMap<String, ObjectList<DocumentInfo>> map = new ByteKeyedMap<String, ObjectList<DocumentInfo>>();

            for (int i = 0; i < items.size(); i++) {
                DocumentInfo next = items.get(i);

                boolean isNull = true;
                // tryGet reports a hit through its return value and writes the found list into
                // refList[0], a one-element array used as an out parameter.
                ObjectList<DocumentInfo>[] refList = new ObjectList[1];
                isNull = !map.tryGet(next.name, refList);
                ObjectList<DocumentInfo> list = refList[0];

                // On a miss, a new list is stored under the name. Because next is added right
                // after, every list in the map has at least one element.
                if (isNull) {
                    list = new ObjectList<DocumentInfo>();
                    map.put(next.name, list);
                }

                list.add(next);
            }

            // The output order follows the map's value order, not the input order.
            ObjectList<ObjectList<DocumentInfo>> lists = new ObjectList(map.values());
            for (int i = 0; i < lists.size(); i++) {
                // Each list is non-empty, which removeOverlaps needs because it reads element 0
                // without a check.
                List<DocumentInfo> unique = removeOverlaps(lists.get(i));
                result.addAll(unique);
            }

            return result;
        }

        /**
         * Two results overlap when GeometryUtils.quadsWithinDistance reports their owner quads
         * within a distance of 0.0.
         */
        protected boolean overlapsAny(DocumentInfo area, List<DocumentInfo> results) {
            for (int i = 0; i < results.size(); i++) {
                // This is a linear scan over the kept results, so a full deduplication pass is
                // quadratic in the group size.
                if (GeometryUtils.quadsWithinDistance(results.get(i).owner, area.owner, 0.0)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Greedy filter: results are visited from the smallest area upward, and each one is kept
         * unless it overlaps an already kept result. For example, with areas of 100 and 400 that
         * overlap, only the 100 one is kept.
         */
        protected ObjectList<DocumentInfo> removeOverlaps(ObjectList<DocumentInfo> glyphs) {
            ObjectList<DocumentInfo> results = new ObjectList<DocumentInfo>();
            // Sorts the given list in place, so the caller's list is reordered.
            glyphs.sort(new BoundsComparator());
            // Throws on an empty list. groupByKey never passes one.
            results.add(glyphs.get(0));

            for (int i = 1; i < glyphs.size(); i++) {
                DocumentInfo area = glyphs.get(i);
                if (!overlapsAny(area, results))
                    results.add(area);
            }

            return results;
        }

        // Prefers results without the enabled flag, deduplicated; otherwise keeps the flagged ones
        protected List<DocumentInfo> partitionByFlag(List<DocumentInfo> items) {
            // If any unflagged results exist, only those are returned, grouped and deduplicated,
            // and every enabled result is dropped. Otherwise the enabled results are returned as
            // they are, without overlap removal.
            List<DocumentInfo> disabled = new ArrayList<DocumentInfo>();
            List<DocumentInfo> enabled = new ArrayList<DocumentInfo>();

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).enabled)
                    enabled.add(items.get(i));
                else
                    disabled.add(items.get(i));
            }

            // When both lists are empty, this branch is skipped and the empty disabled list is
            // returned.
            if ((disabled.size() > 0 || enabled.size() > 0)) {
                if (0 < disabled.size()) {
                    return groupByKey(disabled);
                }

                // This is reached only when all results are enabled. For example, three flagged
                // results and no unflagged ones come back unchanged.
                return enabled;
            }

            return disabled;
        }

        /**
         * Raw Comparator that orders DocumentInfo by the area of its owner rectangle, smallest
         * first.
         */
        static protected class BoundsComparator extends Object implements Comparator {

            @Override
            public int compare(Object x, Object y) {
                return compareBounds((DocumentInfo)x, (DocumentInfo)y);
            }

            /**
             * Area comes from GeometryUtils.rectArea, as an int, on each owner.
             */
            public int compareBounds(DocumentInfo x, DocumentInfo y) {
                int xBase = GeometryUtils.rectArea(x.owner);
                int yBase = GeometryUtils.rectArea(y.owner);
                // Numbers.compare returns the sign of the difference, so the sort in
                // removeOverlaps places smaller areas first.
                return Numbers.compare(xBase, yBase);
            }

        }

    }

}
