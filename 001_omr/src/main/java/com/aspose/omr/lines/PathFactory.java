/*
 * Assembles the three candidate-building passes from detector strategies and grouping settings.
 * createPrimary and createSecondary both go through PointTransformer.transformPoints; primary
 * pairs the single-pass SecondPassStrategy with strict grouping, and secondary pairs the four-pass
 * FirstPassStrategy with loose grouping. createTertiary instead hands existing candidates to
 * CandidateBuilder.buildBlocks with ThirdPassStrategy, which supplies WeightParams and narrows
 * zones to those that match a refined candidate. Each strategy and the estimator has a copy
 * constructor, and fork or copy returns a new instance built through it.
 */
package com.aspose.omr.lines;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.AbstractGroupingStrategy;
import com.aspose.omr.curve.AbstractLayoutProcessor;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.CandidateBuilder;
import com.aspose.omr.curve.DefaultZoneSplitter;
import com.aspose.omr.curve.GroupingStrategy;
import com.aspose.omr.curve.LayoutProcessor;
import com.aspose.omr.curve.LineGrouper;
import com.aspose.omr.curve.PointGroupFitter;
import com.aspose.omr.curve.PointTransformer;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZebraElementFilter;
import com.aspose.omr.curve.ZebraSettings;
import com.aspose.omr.curve.ZoneSplitter;

import java.util.List;

class PathFactory
{
    public static List<Candidate> createPrimary(ByteBitmap image, List<Zone> candidates, CancelCheck cancelToken)
    {
        return PointTransformer.transformPoints(candidates, new SecondPassStrategy(cancelToken), new ScoreEstimator(cancelToken, new StrictParams()), image);
    }

    public static List<Candidate> createSecondary(ByteBitmap image, List<Zone> candidates, CancelCheck cancelToken)
    {
        return PointTransformer.transformPoints(candidates, new FirstPassStrategy(cancelToken), new ScoreEstimator(cancelToken, new LooseParams()), image);
    }

    /**
     * Works on candidates that already exist rather than raw zones; the value 3 is passed through
     * to buildBlocks unchanged.
     */
    public static List<Candidate> createTertiary(ByteBitmap image, List<Candidate> segments, CancelCheck cancelToken)
    {
        return CandidateBuilder.buildBlocks(segments, image, new ThirdPassStrategy(cancelToken), 3);
    }

    /**
     * Settings handed out by ThirdPassStrategy.getParams; each call builds a new instance.
     */
    static class WeightParams extends ZebraSettings
    {
        public WeightParams()
        {
            maxBarWidth = 0.8;
            cornerOffset = 15.0;
            minBarWidth = 0.8;
            edgeMargin = 15.0;
        }
    }

    static class ScoreEstimator extends DefaultZoneSplitter
    {
        public ScoreEstimator(CancelCheck cancelToken, LineGrouper.GroupingOptions settings)
        {
            super(cancelToken, settings);
        }

        public ScoreEstimator(ScoreEstimator worker)
        {
            super(worker);
        }

        @Override
        public Candidate buildCandidate(List<Zone> group, ByteBitmap image)
        {
            if (group.size() < 3)
                return null;

            Candidate candidate = PointGroupFitter.mergeCluster(group);

            // The search radius is three times the merged threshold, clamped to the range 6 to 12:
            // threshold 1 gives 3, raised to 6; threshold 3 gives 9; threshold 5 gives 15, cut to
            // 12.
            double radius = candidate.threshold * 3.0;
            radius = MathHelper.max(radius, 6.0);
            radius = MathHelper.min(radius, 12.0);
            PointGroupFitter.refineShapeByDistance(candidate, radius, 1, 3);
            return candidate;
        }

        @Override
        public ZoneSplitter copy()
        {
            return new ScoreEstimator(this);
        }
    }

    /**
     * The LooseParams constructor runs first and every field it sets is reassigned here; only
     * lengthFactor, minLength, maxLength, sideTolerance and searchRadius take different values,
     * and the three ratio tolerances stay at 0.1, 0.07 and 0.1.
     */
    static class StrictParams extends LooseParams
    {
        public StrictParams()
        {
            lengthFactor = 2.0f;
            minLength = 4;
            maxLength = 10;
            lengthTolerance = 0.1f;
            ratioTolerance = 0.07f;
            maxDiffRatio = 0.1f;
            sideTolerance = 0.5f;
            searchRadius = 2;
        }
    }

    /**
     * Wider length range (10 to 40) and larger side tolerance and search radius than StrictParams;
     * used by createSecondary.
     */
    static class LooseParams extends LineGrouper.GroupingOptions
    {
        public LooseParams()
        {
            lengthFactor = 10;
            minLength = 10;
            maxLength = 40;
            lengthTolerance = 0.1f;
            ratioTolerance = 0.07f;
            maxDiffRatio = 0.1f;
            sideTolerance = 4.0f;
            searchRadius = 4;
        }
    }

    static class SecondPassStrategy extends AbstractLayoutProcessor
    {
        public SecondPassStrategy(CancelCheck cancelToken)
        {
            super(cancelToken);
        }

        public SecondPassStrategy(SecondPassStrategy worker)
        {
            super(worker);
        }

        @Override
        public List<Zone> buildCandidates(ByteBitmap image, List<LineSegment> segments)
        {
            LineDetectorStep finder = new LineDetectorStep();
            // Threshold 1 with null sizes, unlike FirstPassStrategy, which passes {1}; the
            // single-pass detector also means fewer zones per segment.
            Detector.SimpleDetector detector = new Detector.SimpleDetector(image, segments, finder, 1, null, cancelToken);

            return detector.detectZones();
        }

        @Override
        public LayoutProcessor fork()
        {
            return new SecondPassStrategy(this);
        }
    }

    static class FirstPassStrategy extends AbstractLayoutProcessor
    {
        public FirstPassStrategy(CancelCheck cancelToken)
        {
            super(cancelToken);
        }

        public FirstPassStrategy(FirstPassStrategy worker)
        {
            super(worker);
        }

        @Override
        public List<Zone> buildCandidates(ByteBitmap image, List<LineSegment> segments)
        {
            LineDetectorStep finder = new LineDetectorStep();
            int[] values = {1};
            // Four-pass RegionDetector with threshold 1, lower than the 3 used in Detector's own
            // entry points.
            Detector.RegionDetector detector = new Detector.RegionDetector(image, segments, finder, 1, values, cancelToken);

            return detector.detectZones();
        }

        @Override
        public LayoutProcessor fork()
        {
            return new FirstPassStrategy(this);
        }
    }

    static class ThirdPassStrategy extends AbstractGroupingStrategy
    {
        public ThirdPassStrategy(CancelCheck cancelToken)
        {
            super(cancelToken);
        }

        public ThirdPassStrategy(ThirdPassStrategy worker)
        {
            super(worker);
        }

        @Override
        public List<Zone> buildCandidates(ByteBitmap image, List<LineSegment> segments)
        {
            LineDetectorStep finder = new LineDetectorStep();
            int[] values = {1};
            Detector.RegionDetector detector = new Detector.RegionDetector(image, segments, finder, 1, values, cancelToken);

            return detector.detectZones();
        }

        @Override
        public ZebraSettings getParams()
        {
            return new PathFactory.WeightParams();
        }

        @Override
        public List<Zone> filterCandidates(List<Zone> detectedCandidates, Candidate refined)
        {
            // Keeps zones with the refined candidate's symbol type and index, then filters those
            // by width span against refined.score with the bounds 0.8 and 1.4; the order means the
            // width check only sees zones that passed the first test.
            List<Zone> filtered = ZebraElementFilter.filterBySymbolTypeAndIndex(detectedCandidates, refined.symbolType, refined.index);
            filtered = ZebraElementFilter.filterByWidthSpan(filtered, refined.score, 0.8f, 1.4f);

            return filtered;
        }

        @Override
        public GroupingStrategy fork()
        {
            return new ThirdPassStrategy(this);
        }
    }

}
