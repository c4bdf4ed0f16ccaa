/*
 * Finds oriented regions in a page bitmap by scoring directional features with models for each
 * window size, and exposes them as the tables of a TableProvider. The constructor validates the
 * settings and optionally thresholds the image. It then builds averaged direction score grids and
 * turns them into tile candidates, either in parallel or sequentially with a listener. It filters
 * the candidates by threshold and overlap and scores each one against the direction maps. The
 * output is a list of components, each with bounds and an orientation. All work happens in the
 * constructor, and the getters only return the stored list.
 */
package com.aspose.omr.segmentation;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.QualitySettings;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.HistogramThreshold;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.collections5.PointStack;
import com.aspose.omr.filter.PathScorer;
import com.aspose.omr.filter.ScoreCache;
import com.aspose.omr.lines2.Component;
import com.aspose.omr.lines2.DirectionMaps;
import com.aspose.omr.lines2.LineDirection;
import com.aspose.omr.lines2.LineFilters;
import com.aspose.omr.lines2.TableProvider;
import com.aspose.omr.models.ModelRegistry;
import com.aspose.omr.parallel.ParallelRunner;

import java.util.List;

public class SvmTileClassifier implements TableProvider
{
    /**
     * This is a minimum average direction-map value per candidate point. scoreCandidates drops a
     * candidate when its best summed score, divided by its point count, is below this value.
     */
    private static final int MIN_SCORE = 600;

    /**
     * The constructor sets this once. It is an empty list when no model is registered.
     */
    private ObjectList<Component> results;

    public ObjectList<Component> getResults()
    {
        return results;
    }

    private void setResults(ObjectList<Component> value)
    {
        results = value;
    }

    public SvmTileClassifier(ByteBitmap image, QualitySettings qualitySettings, CancelCheck cancel)
    {
        this(image, qualitySettings, cancel, null);
    }

    /**
     * Order matters here. Validation runs before the model check, so bad settings throw even when
     * no models exist. Thresholding replaces the image before any maps are built. Candidates are
     * filtered by threshold before overlap removal, so only survivors are compared.
     */
    public SvmTileClassifier(ByteBitmap image, QualitySettings quality, CancelCheck cancel, ScoreListener listener)
    {
        validateParams(quality);

        // No trained model is shipped (see models.ModelRegistry), so there is nothing to score
        // with: no tiles.
        if (ModelRegistry.models.isEmpty())
        {
            setResults(new ObjectList<Component>());
            return;
        }

        // A quality of 0 skips thresholding; validateParams has already limited it to 0 to 10.
        if (quality.getQuality() > 0)
        {
            image = HistogramThreshold.thresholdWithProgress(image, quality.getQuality(), cancel);
        }

        // The first configured size is the reference radius. Its direction maps are the ones kept,
        // and every grid is averaged onto cells of this size.
        final int radius = quality.getSizes().get(0);
        final int stride = 0;
        // The one-element array lets buildRegionModel hand back the reference grid width as a
        // second result. It ends as ceil(image width / radius), so a 1000-pixel image with radius
        // 30 gives 34.
        int[] centerStride = new int[]{stride};
        final TileProfiles profiles = buildRegionModel(image, quality, radius, cancel, centerStride);

        final int center = centerStride[0];

        cancel.checkCancelled(true);
        // Direction codes 0 and 1 are always generated. Codes 2 and 3 are generated only when
        // quality.isEnabled() is false, which is also the only case where the diagonal grids
        // exist.
        ObjectList<TileCandidate> candidates = listener == null ?
                collectTileCandidates(profiles, quality, radius, center, cancel) : //threaded run
                collectCandidates(profiles, quality, radius, center, cancel, listener); //run sequentially

        candidates = CandidateGenerator.selectByThreshold(candidates, quality.getThreshold());
        candidates = CandidateGenerator.removeOverlaps(candidates);
        cancel.checkCancelled(true);

        // This full-image rectangle clips the inflated candidate bounds so that no component
        // reaches outside the bitmap.
        IntRectangle rect = new IntRectangle(0, 0, image.width, image.height);
        // profiles.getImage() holds the direction maps of the reference size, which
        // computeTileScores checks against each candidate's radius.
        ObjectList<Component> res = scoreCandidates(candidates, image.width, profiles.getImage(), radius, rect);
        setResults(res);
    }

    /**
     * Throws ArgumentException when a setting is outside its range. There must be at least one
     * size, and each size must be 10, 15, 20, 25 or 30. Quality must be 0 to 10, threshold 0.05 to
     * 0.9 and ratio 0.5 to 0.9. Duplicate sizes pass the check.
     */
    private void validateParams(QualitySettings param)
    {
        if (param.getSizes().size() == 0)
        {
            throw new ArgumentException("SvmTileSizes can not be empty.");
        }

        ObjectList<Integer> sizes = new ObjectList<Integer>();
        sizes.add(10);
        sizes.add(15);
        sizes.add(20);
        sizes.add(25);
        sizes.add(30);
        for (int size : param.getSizes())
        {
            if (!sizes.contains(size))
            {
                throw new ArgumentException("Wrong window size. Allowed sizes are 10, 15, 20, 25, 30.");
            }
        }

        if (param.getQuality() < 0 || param.getQuality() > 10)
        {
            throw new ArgumentException("Median filter window size must be between [0, 10]");
        }
        if (param.getThreshold() < 0.05f || param.getThreshold() > 0.9f)
        {
            throw new ArgumentException("Region likelihood threshold must be between [0.05, 0.9]");
        }
        if (param.getRatio() < 0.5f || param.getRatio() > 0.9f)
        {
            throw new ArgumentException("Similarity coefficient must be between [0.5, 0.9]");
        }
    }

    /**
     * Runs the generator on this thread, one direction after another, passing the listener to each
     * call. Results are appended in the order horizontal, vertical, 45 and then 135.
     */
    private ObjectList<TileCandidate> collectCandidates(TileProfiles profiles, QualitySettings quality, int radius,
                                                        int center, CancelCheck cancel, ScoreListener listener)
    {
        ObjectList<TileCandidate> candidates = new ObjectList<TileCandidate>();
        CandidateGenerator generator = new CandidateGenerator(quality.getRatio(), quality.getThreshold());
        candidates.addAll(generator.generate(profiles.getHorizontal(), radius, center, 0, cancel,
                listener));
        candidates.addAll(generator.generate(profiles.getVertical(), radius, center, 1, cancel,
                listener));
        if (!quality.isEnabled())
        {
            candidates.addAll(generator.generate(profiles.getDiagonal45(), radius, center, 2, cancel,
                    listener));
            candidates.addAll(generator.generate(profiles.getDiagonal135(), radius, center, 3, cancel,
                    listener));
        }
        return candidates;
    }

    /**
     * Does the same per-direction generation through SegmentWorker on ParallelRunner. The
     * direction codes go on a shared stack, and its size (two or four) is the parallel limit.
     * radius and center reach the worker through setThreshold and setLimit, and all candidates end
     * up in the worker's output list.
     */
    private ObjectList<TileCandidate> collectTileCandidates(TileProfiles profiles, QualitySettings config, int radius,
                                                            int center, CancelCheck cancel)
    {
        SegmentWorker worker = new SegmentWorker();
        worker.setContext(config);
        worker.setSplitter(profiles);
        worker.setThreshold(radius);
        worker.setLimit(center);
        worker.setCancelCheck(cancel);
        worker.setOutput(new ObjectList<TileCandidate>());
        worker.setSizes(new PointStack<Integer>());

        worker.getSizes().push(0);
        worker.getSizes().push(1);
        if (!config.isEnabled())
        {
            worker.getSizes().push(3);
            worker.getSizes().push(2);
        }

        int workers = worker.getSizes().size();
        ParallelRunner.DEFAULT.runWithLimit(workers, worker);
        return worker.getOutput();
    }

    /**
     * For each candidate, sums the four direction-map values over its points and takes the
     * strongest slot. It skips the candidate when that sum per point is below MIN_SCORE. For
     * example, 20 points summing to 14000 average 700 and are kept, while 11000 averages 550 and
     * is skipped. Otherwise it derives an orientation, inflates the bounds by radius * 2 in each
     * axis, clips them to scanRect, and adds or merges the component.
     */
    private ObjectList<Component> scoreCandidates(ObjectList<TileCandidate> candidates, int imageWidth,
                                                  DirectionMaps dirMaps, int radius, IntRectangle scanRect)
    {
        ObjectList<Component> results = new ObjectList<Component>();
        for (TileCandidate candidate : candidates)
        {
            float[] scores = computeTileScores(candidate, dirMaps);
            // Only a strictly larger score replaces max, so ties keep the lower index, and
            // all-zero scores leave maxIndex at 0.
            float max = 0;
            int maxIndex = 0;
            int i = 0;
            for (i = 0;
                 i < scores.length; i++)
            {
                if (max < scores[i])
                {
                    max = scores[i];
                    maxIndex = i;
                }
            }

            float orientation;

            // candidates below the minimum score are skipped
            if (max / candidate.getPoints().size() < MIN_SCORE)
            {
                continue;
            }

            orientation = computeOrientationScore(scores, maxIndex);

            // Bounds are computed in image coordinates from the candidate's points using the image
            // width, then grown so the component covers the surrounding tiles.
            IntRectangle bounds = candidate.getBounds(imageWidth);
            bounds.inflate(radius * 2, radius * 2);
            bounds = IntRectangle.intersect(bounds, scanRect);
            addOrMergeResult(results, new Component(bounds, orientation));
        }
        return results;
    }

    /**
     * Merges the new component into the first existing one whose score differs by at most 1 and
     * whose overlap is larger than the combined area the two rectangles do not share. Merging
     * replaces the bounds with GeometryUtils.intersectRect and averages the scores. Otherwise the
     * component is appended. Example: two 10 by 10 boxes overlapping in 8 by 10 give 80 against
     * 100 + 100 - 160 = 40, so they merge.
     */
    private void addOrMergeResult(ObjectList<Component> results, Component component)
    {
        final int area = component.bounds.getHeight() * component.bounds.getWidth();
        for (Component current : results)
        {
            if (MathHelper.abs(current.score - component.score) > 1)
            {
                continue;
            }
            IntRectangle overlap = IntRectangle.intersect(current.bounds, component.bounds);
            if (overlap.isEmpty())
            {
                continue;
            }

            final int currentArea = current.bounds.getHeight() * current.bounds.getWidth();
            final int overlapArea = overlap.getHeight() * overlap.getWidth();

            if (overlapArea > currentArea + area - 2 * overlapArea)
            {
                current.bounds = GeometryUtils.intersectRect(current.bounds, component.bounds);
                current.score = (current.score + component.score) / 2f;
                return;
            }
        }
        results.add(component);
    }

    /**
     * Throws if the candidate was built for a different radius than the maps, since point
     * coordinates would then index the wrong grid. The slot order is horizontal, angle 45,
     * vertical, angle 135, and maxIndex in scoreCandidates refers to this order.
     */
    private float[] computeTileScores(TileCandidate candidate, DirectionMaps dirMaps)
    {
        if (candidate.getRadius() != dirMaps.getRadius())
        {
            throw new ArgumentException("Wrong tile size");
        }
        float[] scores = new float[4];
        for (ScoredPoint point : candidate.getPoints())
        {
            scores[0] += dirMaps.getHorizontalMap().getValue(point.getX(), point.getY());
            scores[1] += dirMaps.getAngle45Map().getValue(point.getX(), point.getY());

            scores[2] += dirMaps.getVerticalMap().getValue(point.getX(), point.getY());
            scores[3] += dirMaps.getAngle135Map().getValue(point.getX(), point.getY());
        }

        return scores;
    }

    /**
     * Starts from the base angle of the dominant direction (0, pi/2, pi/4 or -pi/4) and tilts it
     * by pi/8 * delta / scores[dirIndex]. The strongest remaining direction is searched among all
     * slots other than dirIndex and its invertDirectionBits partner. delta is the gap between that
     * direction and its own partner. Example: a dominant score of 1000, a runner-up of 600 and its
     * partner of 200 give a tilt of pi/8 * 0.4, about 0.157. Each case flips the sign for one
     * runner-up index.
     */
    private float computeOrientationScore(float[] scores, int dirIndex)
    {
        final float PI4 = (float) Math.PI / 4;
        final float PI2 = (float) Math.PI / 2;
        final float PI8 = (float) Math.PI / 8;

        int invert = LineFilters.invertDirectionBits(dirIndex);
        int index = 0;
        float max = 0;
        for (int i = 0; i < scores.length; i++)
        {
            if (i != dirIndex && i != invert)
            {
                if (max < scores[i])
                {
                    index = i;
                    max = scores[i];
                }
            }
        }

        float delta = MathHelper.abs(max - scores[LineFilters.invertDirectionBits(index)]);

        float orientation = 0;
        float sign = 1;
        switch (LineDirection.valuesCopy()[dirIndex])
        {
            case Horizontal:
                if (3 == index)
                {
                    sign = -1;
                }
                orientation = 0;
                break;
            case Vertical:
                if (1 == index)
                {
                    sign = -1;
                }
                orientation = PI2;
                break;
            case Angle45:
                if (0 == index)
                {
                    sign = -1;
                }
                orientation = PI4;
                break;
            case Angle135:
                if (2 == index)
                {
                    sign = -1;
                }
                orientation = -PI4;
                break;
            default:
                break;
        }
        return orientation + sign * (PI8 * (delta / scores[dirIndex]));
    }

    /**
     * For each configured window size, picks that size's models for the four directions and builds
     * a TileFeatureExtractor. It scores the extractor's profiles with PathScorer per direction and
     * keeps each direction's excess over its opposite: horizontal against vertical, and 45 against
     * 135. Finally the grids for the different sizes are averaged onto the reference grid.
     */
    private TileProfiles buildRegionModel(final ByteBitmap image, QualitySettings quality,
                                          int radius, CancelCheck cancel, int[] profileWidth)
    {
        // Only models whose index is one of the configured sizes are used; height then selects the
        // direction.
        ObjectList<TileDescriptor> filters = new ObjectList<TileDescriptor>();
        for (TileDescriptor filter : ModelRegistry.models)
        {
            if (quality.getSizes().contains(filter.getIndex()))
            {
                filters.add(filter);
            }
        }

        profileWidth[0] = 0;
        ObjectList<ScaledProfile> horizontalProfiles = new ObjectList<ScaledProfile>();
        ObjectList<ScaledProfile> verticalProfiles = new ObjectList<ScaledProfile>();
        ObjectList<ScaledProfile> angle45Profiles = new ObjectList<ScaledProfile>();
        ObjectList<ScaledProfile> angle135Profiles = new ObjectList<ScaledProfile>();

        DirectionMaps image_ = null;
        for (int windowSize : quality.getSizes())
        {
            ScoreCache horizontalScorer = null;
            ScoreCache verticalScorer = null;
            ScoreCache angle45Scorer = null;
            ScoreCache angle135Scorer = null;

            for (TileDescriptor filter : filters)
            {
                if (filter.getIndex() == windowSize)
                {
                    switch (filter.getHeight())
                    {
                        case 0:
                            horizontalScorer = filter.getRegion();
                            break;
                        case 1:
                            verticalScorer = filter.getRegion();
                            break;
                        case 2:
                            angle45Scorer = filter.getRegion();
                            break;
                        case 3:
                            angle135Scorer = filter.getRegion();
                            break;
                    }
                }
            }

            // The profile length for every window size comes from the first selected model's
            // width; TileFeatureExtractor clamps it to 1 to 17.
            final int profilePoints = filters.get(0).getWidth();
            TileFeatureExtractor tile = new TileFeatureExtractor(image, windowSize, profilePoints, cancel);
            ObjectList<double[]> profiles = tile.getProfiles();

            profileWidth[0] = tile.getWidth();
            // Because radius is the first configured size, this keeps the maps of the first window
            // size, and a later repeat of that size replaces them.
            if (image_ == null || windowSize == radius)
            {
                image_ = tile.getImage();
            }

            PathScorer scorer = new PathScorer(horizontalScorer);
            double[] horizontalScores = scorer.score(profiles, 0);
            scorer = new PathScorer(verticalScorer);
            double[] verticalScores = scorer.score(profiles, 0);

            // Each direction keeps only what exceeds its opposite. For example, horizontal 0.7 and
            // vertical 0.4 give 0.3 for horizontal and 0 for vertical.
            double[] horizontalTile = subtractClamped(horizontalScores, verticalScores);
            double[] verticalTile = subtractClamped(verticalScores, horizontalScores);

            horizontalProfiles.add(new ScaledProfile(windowSize, profileWidth[0], horizontalTile));
            verticalProfiles.add(new ScaledProfile(windowSize, profileWidth[0], verticalTile));

            // When isEnabled() is true the diagonal lists stay empty, and averageProfiles then
            // returns null for them.
            if (!quality.isEnabled())
            {
                scorer = new PathScorer(angle135Scorer);
                double[] angle135Scores = scorer.score(profiles, 0);
                scorer = new PathScorer(angle45Scorer);
                double[] angle45Scores = scorer.score(profiles, 0);

                double[] angle135Tile = subtractClamped(angle135Scores, angle45Scores);
                double[] angle45Tile = subtractClamped(angle45Scores, angle135Scores);

                angle135Profiles.add(new ScaledProfile(windowSize, profileWidth[0], angle135Tile));
                angle45Profiles.add(new ScaledProfile(windowSize, profileWidth[0], angle45Tile));
            }
        }

        // Overwrites the per-size width with the width of the reference grid that the averages
        // below use.
        profileWidth[0] = BitmapUtils.ceilDiv(image.width, radius);
        double[] averageHorizontal = averageProfiles(horizontalProfiles, image.width, image.height, radius);
        double[] averageVertical = averageProfiles(verticalProfiles, image.width, image.height, radius);
        double[] averageAngle135 = averageProfiles(angle135Profiles, image.width, image.height, radius);
        double[] averageAngle45 = averageProfiles(angle45Profiles, image.width, image.height, radius);

        return new TileProfiles(averageHorizontal, averageVertical, averageAngle135, averageAngle45, image_);
    }

    /**
     * A single grid is returned as is, without resampling, and an empty list gives null. Otherwise
     * each reference cell is mapped into every grid by multiplying its coordinates by
     * referenceRadius and dividing by that grid's scale, then the values are averaged. Example:
     * with reference 10 and a grid of scale 20, reference cell (5, 3) reads that grid's cell (2,
     * 1).
     */
    private double[] averageProfiles(ObjectList<ScaledProfile> profiles, int regionWidth, int regionHeight,
                                     int referenceRadius)
    {
        if (profiles.size() == 1)
        {
            return profiles.get(0).getValues();
        }
        else
        {
            if (profiles.size() == 0)
            {
                return null;
            }
        }

        int windowWidth = BitmapUtils.ceilDiv(regionWidth, referenceRadius);
        int windowHeight = BitmapUtils.ceilDiv(regionHeight, referenceRadius);

        int profileCount = profiles.size();
        double[] average = new double[windowWidth * windowHeight];
        for (int windowX = 0; windowX < windowWidth; windowX++)
        {
            for (int windowY = 0; windowY < windowHeight; windowY++)
            {
                for (ScaledProfile profiled : profiles)
                {
                    final int profileX = windowX * referenceRadius / profiled.getScale();
                    final int profileY = windowY * referenceRadius / profiled.getScale();
                    // Each term is cast to float before being added, so the sum carries float
                    // precision per term.
                    average[windowX + windowY * windowWidth]
                            += (float) profiled.getValues()[profileX + profileY * profiled.getWidth()];
                }
                average[windowX + windowY * windowWidth] /= profileCount;
            }
        }
        return average;
    }

    /**
     * Computes max(score1 - score2, 0) element by element. score2 must be at least as long as
     * score1.
     */
    private double[] subtractClamped(double[] score1, double[] score2)
    {
        double[] result = new double[score1.length];

        for (int i = 0;
             i < score1.length; i++)
        {
            double value = score1[i] - score2[i];
            result[i] = value > 0 ? value : 0.0;
        }
        return result;
    }

    /**
     * Returns the components the constructor found.
     */
    @Override
    public List getTables()
    {
        return getResults();
    }
}
