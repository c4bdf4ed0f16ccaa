/*
 * Finds and reads supplement symbols using the pattern tables returned by params(), which always
 * gives PatternTableA.INSTANCE. collectCandidates matches runs against the secondary table's
 * byLengthAndLabel groups, then keeps only candidates that pass a density check and also match the
 * primary table at their position. scanPass points table and minCount at the primary settings,
 * traces groups and extends them with addEdge. It then tries bestMatch first on five end groups
 * and then on two. buildItems and supports apply the same SUPPLEMENT compatibility test, so a
 * supported model gets one SupplementReader step.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.binarize2.BitmapOps.Run;
import com.aspose.omr.bitmap4.ByteBitmap;

import java.util.ArrayList;
import java.util.List;

class BarcodeDetector extends AbstractPatternLocator
{
    @Override
    protected ReaderSettings2 params()
    {
        return PatternTableA.INSTANCE;
    }


    @Override
    public List<Candidate> collectCandidates(List<Run> runs)
    {
        // Uses the minimum space width and a final argument of 0.0f here, while the primary-table
        // check in filterCandidates uses the maximum space width.
        List<Candidate> result = PatternMatcher.findBestMatchesAll(runs, this.params().secondaryTable.byLengthAndLabel, this.params().getMinSpaceWidth(), this.params().getWidthTolerance(), this.params().getHeightTolerance(), 0.0f);
        return this.filterCandidates(result, runs);
    }


    /**
     * Keeps only the candidates that pass the density check and have a matching start pattern.
     *
     * @param candidates The results to filter.
     * @param runs       All the runs.
     * @return The filtered candidates.
     */
    protected List<Candidate> filterCandidates(List<Candidate> candidates, List<Run> runs)
    {
        // An empty input comes back as the same list instance, not a new one.
        if (candidates.size() <= 0)
        {
            return candidates;
        }

        List<Candidate> result = new ArrayList<Candidate>();
        for (int i = 0; i < candidates.size(); i++)
        {
            Candidate candidate = candidates.get(i);
            if (SegmentFilter.passesDensityCheck(candidate, runs, false, this.params().getStartLength(), this.params().getMaxRatio()))
            {
                // The run position searched is the sum candidate.column + candidate.row; a
                // candidate is kept as soon as the primary table yields at least one match there,
                // whatever its score.
                List<Candidate> class1Results = PatternMatcher.findBestMatchesAt(runs, candidate.column + candidate.row, this.params().primaryTable.byLengthAndLabel, this.params().getMaxSpaceWidth(), this.params().getWidthTolerance(), this.params().getHeightTolerance(), 0.0f);
                if (class1Results.size() > 0)
                {
                    result.add(candidate);
                }
            }
        }

        return result;
    }


    public BarcodeDetector(ScanConfig config, ReaderSettings settings)
    {
        super(config, settings);
    }


    public BarcodeDetector(BarcodeDetector source)
    {
        super(source);
    }


    @Override
    protected DatabarExpandedResult scanPass(ZebraGroup trace, ByteBitmap image, BarcodeType model, ScanConfig scanConfig, ReaderSettings settings, List<BarcodeStep> items, int quality)
    {
        boolean fullRun = this.params().allowsPartialMatch();
        // These fields are set on this locator before the trace, which receives the locator itself
        // as its third argument.
        this.table = this.params().primaryTable;
        this.minCount = this.params().getMaxSpaceWidth();
        scanConfig.cancelCheck.checkCancelled(true);
        // Cancellation is checked before the trace and again before each later stage.
        List<ZebraGroup> remaining = this.traceLineByMode(trace, image, this, quality, fullRun, this.params().getMinPatternLength(), this.params().getMaxPatternLength(), true, 6, 0.0f, -1.0, scanConfig.cancelCheck);
        if (remaining.size() <= 0)
        {
            // No candidates, return.
            return null;
        }

        List<ZebraGroup> original = addEdge(remaining, trace, fullRun);
        DatabarExpandedResult newItems = null;
        scanConfig.cancelCheck.checkCancelled(true);
        List<ZebraGroup> carCandidates = takeEnds(original, 5, fullRun);
        // bestMatch runs only when takeEnds returns exactly five groups; fewer leaves newItems
        // null and falls through to the two-group attempt.
        if (carCandidates.size() == 5)
        {
            newItems = this.bestMatch(carCandidates, items, model, scanConfig);
        }

        // Fall back to a match on the two end groups.
        if (null == newItems)
        {
            scanConfig.cancelCheck.checkCancelled(true);
            List<ZebraGroup> partialMatch = takeEnds(original, 2, fullRun);
            if (partialMatch.size() == 2)
            {
                float averageWidth = SegmentUtils.averageWidth(partialMatch);
                // The two-group match needs either the last group to pass the run check or an
                // average width above 0.9, and also fewer than four groups in total; e.g. an
                // average width of 1.2 with three groups qualifies, but the same width with four
                // groups does not.
                if (SegmentFilter.passesRunCheck(partialMatch.get(partialMatch.size() - 1), image, this.params().allowsPartialMatch(), this.params().getStopLength(), 0) || 0.9 < averageWidth)
                {
                    if (original.size() < 4)
                    {
                        newItems = this.bestMatch(partialMatch, items, model, scanConfig);
                    }
                }
            }
        }

        // Results scoring under 0.82 get rowCount 1; e.g. maxValue 0.80 sets it, while exactly
        // 0.82 leaves it unchanged.
        if (null != newItems && newItems.maxValue < 0.82)
        {
            newItems.rowCount = 1;
        }

        scanConfig.cancelCheck.checkCancelled(true);
        return newItems;
    }


    @Override
    public boolean supports(BarcodeType model)
    {
        return model.isCompatibleWith(BarcodeType2.SUPPLEMENT);
    }


    @Override
    public BaseDecoder copy()
    {
        // The copy is made through the copy constructor, which hands the source to the base class.
        return new BarcodeDetector(this);
    }


    @Override
    protected List<BarcodeStep> buildItems(BarcodeType model)
    {
        List<BarcodeStep> result = new ArrayList<BarcodeStep>();

        if (model.isCompatibleWith(BarcodeType2.SUPPLEMENT))
        {
            result.add(new SupplementReader());
        }

        return result;
    }
}
