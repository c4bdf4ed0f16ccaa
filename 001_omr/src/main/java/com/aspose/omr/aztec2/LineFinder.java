/*
 * Finds pairs of perpendicular line-shaped candidates in a grayscale bitmap and reports each pair
 * with a center point and two polarity flags. For each of two decimation factors, findCandidates
 * may first narrow the search to the area around lines found on horizontal, vertical and diagonal
 * scans, then scans straight lines at several rotations with a normal and an inverted ranking
 * strategy. SegmentSearch turns each scan line into zones, ZebraLineBuilder groups zones into line
 * candidates, and pairSegments matches candidates from one direction with those from the
 * perpendicular direction. Matched centers are refined by flood-filling blobs in an Otsu-binarized
 * crop, and the pairs from all factors are merged, sorted and thinned of near duplicates. The
 * CancelCheck given to the constructor is shared by every worker and validator and is polled after
 * each pairing.
 */
package com.aspose.omr.aztec2;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.ItemPredicate;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.barcode6.SizeMode;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.ExtremePoints;
import com.aspose.omr.binarize2.FloodFill;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.Sampler;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ByteMatrix;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.MatchFinder;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.ScanLineFactory;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZebraLineBuilder;
import com.aspose.omr.curve.ZoneLayout;
import com.aspose.omr.flags.TypeUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Zone-based search for crossing line pairs; the only state is the cancel check, so one instance
 * can run findCandidates repeatedly.
 */
public class LineFinder extends ZoneLayout
{
  /**
   * Passed to every SegmentSearch and RegionValidator, and polled through checkCancelled after
   * each pairing step.
   */
  protected CancelCheck options;

  public LineFinder(CancelCheck cancelCheck)
  {
    this.options = cancelCheck;
  }

  /**
   * Returns pairs in full-image coordinates, sorted by center x, then y, then flags, with
   * near-duplicate neighbours removed. Runs a complete scan for each decimation factor and merges
   * the results.
   */
  public List<MarkerPair> findCandidates(ByteBitmap image, SizeMode sizeMode, float minimalXDimension, QualityLevel quality)
  {
    List result = new ArrayList<>();
    // Default factors: scan the image as is and at half resolution.
    int[] scaleFactors = { 1, 2 };
    // Large mode, or a big image (both sides over 1000) at NORMAL or better, skips full resolution
    // and scans at factors 2 and 3 instead.
    if ((sizeMode == SizeMode.LARGE) || ((quality.getValue() >= QualityLevel.NORMAL.getValue()) && (image.width > 1000) && (image.height > 1000)))
    {
      scaleFactors = new int[] { 2, 3 };
    }
    // This mode overrides the choice above: an X dimension of 2 or less keeps full resolution,
    // anything larger uses factors 2 and 3.
    if (sizeMode == SizeMode.USE_MINIMAL_X_DIMENSION)
    {
      if (minimalXDimension <= 2.0F)
        scaleFactors = new int[] { 1, 2 };
      else
      {
        scaleFactors = new int[] { 2, 3 };
      }
    }
    for (int i = 0; i < scaleFactors.length; i++)
    {
      int scale = scaleFactors[i];
      ByteBitmap scaled;
      // Factor 1 scans the caller's bitmap itself; other factors scan a decimated copy.
      if (scale == 1)
        scaled = image;
      else {
        scaled = BitmapUtils.decimate(image, scale);
      }

      // Pairs found at the current factor, in the decimated bitmap's coordinates until they are
      // scaled below.
      List pairs = new ArrayList<>();
      ScanStrategy strategy = new ScanStrategy(false);
      ScanStrategy invertedStrategy = new ScanStrategy(true);
      // Cleaning scales handed to every SegmentSearch; SegmentSearch replaces them for bitmaps
      // larger than 1000 on both sides.
      int[] zoneScales = new int[] { 1, 2, 3 };
      // Without narrowing, the search area is the whole decimated bitmap.
      int left = 0;
      int top = 0;
      int right = scaled.width - 1;
      int bottom = scaled.height - 1;
      // Outside of high quality mode, narrow the search area to the region where any lines were found
      if (quality != QualityLevel.HIGH)
      {
        // Each ScanLineFactory call covers the whole bitmap with step 1; every direction is
        // searched with both the normal and the inverted strategy.
        List horizontalLines = ScanLineFactory.horizontalLines(scaled, new IntRectangle(0, 0, scaled.width, scaled.height), 1);
        List verticalLines = ScanLineFactory.verticalLines(scaled, new IntRectangle(0, 0, scaled.width, scaled.height), 1);
        List reverseDiagonalLines = ScanLineFactory.reverseDiagonalLines(scaled, new IntRectangle(0, 0, scaled.width, scaled.height), 1);
        List diagonalLines = ScanLineFactory.diagonalLines(scaled, new IntRectangle(0, 0, scaled.width, scaled.height), 1);
        ZoneLayout.ZoneWorker horizontalWorker = new SegmentSearch(scaled, horizontalLines, strategy, 1, zoneScales, false, this.options);
        ZoneLayout.ZoneWorker horizontalInvertedWorker = new SegmentSearch(scaled, horizontalLines, invertedStrategy, 1, zoneScales, false, this.options);
        ZoneLayout.ZoneWorker verticalWorker = new SegmentSearch(scaled, verticalLines, strategy, 1, zoneScales, false, this.options);
        ZoneLayout.ZoneWorker verticalInvertedWorker = new SegmentSearch(scaled, verticalLines, invertedStrategy, 1, zoneScales, false, this.options);
        ZoneLayout.ZoneWorker reverseDiagonalWorker = new SegmentSearch(scaled, reverseDiagonalLines, strategy, 1, zoneScales, false, this.options);
        ZoneLayout.ZoneWorker reverseDiagonalInvertedWorker = new SegmentSearch(scaled, reverseDiagonalLines, invertedStrategy, 1, zoneScales, false, this.options);
        ZoneLayout.ZoneWorker diagonalWorker = new SegmentSearch(scaled, diagonalLines, strategy, 1, zoneScales, false, this.options);
        ZoneLayout.ZoneWorker diagonalInvertedWorker = new SegmentSearch(scaled, diagonalLines, invertedStrategy, 1, zoneScales, false, this.options);
        List horizontalZones = horizontalWorker.detectZones();
        List horizontalInvertedZones = horizontalInvertedWorker.detectZones();
        List verticalZones = verticalWorker.detectZones();
        List verticalInvertedZones = verticalInvertedWorker.detectZones();
        List reverseDiagonalZones = reverseDiagonalWorker.detectZones();
        List reverseDiagonalInvertedZones = reverseDiagonalInvertedWorker.detectZones();
        List diagonalZones = diagonalWorker.detectZones();
        List diagonalInvertedZones = diagonalInvertedWorker.detectZones();
        DetectorParams params = new DetectorParams();
        // A full turn in radians, so the validator used for this coarse pass does not reject lines
        // because of their angle.
        params.maxAngle = 6.2831855F;
        List allZones = new ArrayList<>();
        allZones.addAll(horizontalZones);
        allZones.addAll(horizontalInvertedZones);
        allZones.addAll(verticalZones);
        allZones.addAll(verticalInvertedZones);
        allZones.addAll(reverseDiagonalZones);
        allZones.addAll(reverseDiagonalInvertedZones);
        allZones.addAll(diagonalZones);
        allZones.addAll(diagonalInvertedZones);
        // All eight zone lists are grouped together, so one set of lines covers every direction
        // and polarity.
        List lines = ZebraLineBuilder.buildLines(allZones, new RegionValidator(this.options, params), scaled, true, true);
        List endpoints = new ArrayList<>();
        // Both corners of every zone of every line feed the extreme-point search that sets the
        // search area.
        for (int j = 0; j < lines.size(); j++)
          for (int k = 0; k < ((Candidate)lines.get(j)).zones.size(); k++)
          {
            endpoints.add(((Candidate)lines.get(j)).zones.get(k).topLeft.copy());
            endpoints.add(((Candidate)lines.get(j)).zones.get(k).bottomRight.copy());
          }
        // With no lines at all this factor contributes nothing: the rotated scan below is skipped
        // and the loop moves to the next factor.
        if (endpoints.size() == 0)
          continue;
        // Margin grows with the bitmap size. For a 500 by 400 bitmap it is 900 / 20 + 10 = 55
        // pixels on each side of the extreme points.
        int margin = (scaled.height + scaled.width) / 20 + 10;
        ExtremePoints extremes = new ExtremePoints(endpoints);
        left = extremes.left.getX() - margin;
        right = extremes.right.getX() + margin;
        top = extremes.top.getY() - margin;
        bottom = extremes.bottom.getY() + margin;
        // Clamp the widened box to the bitmap so the rotated scan lines stay inside it.
        if (left < 0)
          left = 0;
        if (top < 0)
          top = 0;
        if (right > scaled.width - 1)
          right = scaled.width - 1;
        if (bottom > scaled.height - 1)
          bottom = scaled.height - 1;
      }
      IntRectangle searchArea = IntRectangle.fromCorners(left, top, right, bottom).copy();
      // This validator uses default parameters, unlike the coarse pass, and is shared by all four
      // line builds at every angle.
      RegionValidator validator = new RegionValidator(this.options, new DetectorParams());
      int angleCount;
      if (quality == QualityLevel.HIGH)
        angleCount = 3;
      if (quality == QualityLevel.LOW)
        angleCount = 6;
      else
        angleCount = 4;
      // The angles split a quarter turn evenly, because each angle is paired with a perpendicular
      // one. With 4 angles the step is 22.5 degrees, giving 0, 22.5, 45 and 67.5 degrees, plus 90
      // to 157.5 degrees for the crossing lines.
      double angleStep = 90.0D / angleCount;
      for (int j = 0; j < angleCount; j++)
      {
        // Degrees to radians; the crossing direction adds a quarter turn.
        double angle = 3.141592653589793D * (j * angleStep) / 180.0D;
        List alongLines = ScanLineFactory.rotatedLines(scaled, searchArea, angle, 1);
        List acrossLines = ScanLineFactory.rotatedLines(scaled, searchArea, angle + 1.5707963267948966D, 1);
        ZoneLayout.ZoneWorker alongWorker = new SegmentSearch(scaled, alongLines, strategy, 1, zoneScales, false, this.options);
        ZoneLayout.ZoneWorker alongInvertedWorker = new SegmentSearch(scaled, alongLines, invertedStrategy, 1, zoneScales, false, this.options);
        ZoneLayout.ZoneWorker acrossWorker = new SegmentSearch(scaled, acrossLines, strategy, 1, zoneScales, false, this.options);
        ZoneLayout.ZoneWorker acrossInvertedWorker = new SegmentSearch(scaled, acrossLines, invertedStrategy, 1, zoneScales, false, this.options);
        List alongZones = alongWorker.detectZones();
        List alongInvertedZones = alongInvertedWorker.detectZones();
        List acrossZones = acrossWorker.detectZones();
        List acrossInvertedZones = acrossInvertedWorker.detectZones();
        ObjectList alongCandidates = new ObjectList<>(ZebraLineBuilder.buildLines(alongZones, validator, scaled, true, true));
        ObjectList alongInvertedCandidates = new ObjectList<>(ZebraLineBuilder.buildLines(alongInvertedZones, validator, scaled, true, true));
        ObjectList acrossCandidates = new ObjectList<>(ZebraLineBuilder.buildLines(acrossZones, validator, scaled, true, true));
        ObjectList acrossInvertedCandidates = new ObjectList<>(ZebraLineBuilder.buildLines(acrossInvertedZones, validator, scaled, true, true));
        // Index 0 holds the normal-strategy candidates and index 1 the inverted ones, so a and b
        // below select a polarity for each direction.
        ObjectList[] alongSets = new ObjectList[] { alongCandidates, alongInvertedCandidates };
        ObjectList[] acrossSets = new ObjectList[] { acrossCandidates, acrossInvertedCandidates };
        // Tries all four polarity combinations. The flags passed to pairSegments record whether
        // the along set (a) and the across set (b) came from the inverted strategy.
        for (int a = 0; a < 2; a++)
          for (int b = 0; b < 2; b++)
          {
            // pairSegments drops candidates from the lists it receives and sets their centers, so
            // the second call with the same along or across list works on the already filtered
            // list.
            List found = pairSegments(scaled, a != 0, b != 0, alongSets[a], acrossSets[b]);
            this.options.checkCancelled(true);
            pairs.addAll(found);
          }
      }
      // Each pair gets the decimation factor of the bitmap it came from before pairs of all
      // factors are merged.
      for (int j = 0; j < pairs.size(); j++)
        ((MarkerPair)pairs.get(j)).scale(scale);
      result.addAll(pairs);
    }
    // Sorting by position puts nearby pairs next to each other, which the adjacent-only duplicate
    // pass below relies on.
    result.sort((Comparator<MarkerPair>) this::compareByPosition);
    float toleranceFactor = 0.03F;
    // Tolerance is 3% of the mean side, but never below 10. For an 800 by 600 image it is
    // (int)(0.03 * 1400 / 2) = 21 pixels.
    int tolerance = MathHelper.max((int)(0.03F * (image.width + image.height) / 2.0F), 10);
    // Drop neighbouring pairs that lie within the tolerance and have the same flags
    for (int i = 0; i < result.size() - 1; i++)
    {
      // Only neighbours in sorted order are compared, so two close pairs separated by a third
      // entry in the order are both kept.
      if (MathHelper.abs(((MarkerPair)result.get(i)).center.getX() - ((MarkerPair)result.get(i + 1)).center.getX()) > tolerance)
        continue;
      if (MathHelper.abs(((MarkerPair)result.get(i)).center.getY() - ((MarkerPair)result.get(i + 1)).center.getY()) > tolerance)
        continue;
      if ((((MarkerPair)result.get(i)).isHorizontal != ((MarkerPair)result.get(i + 1)).isHorizontal))
        continue;
      if ((((MarkerPair)result.get(i)).isVertical != ((MarkerPair)result.get(i + 1)).isVertical))
        continue;
      // The earlier pair is kept; stepping i back compares it with its new neighbour, so a run of
      // close pairs collapses to its first entry.
      result.remove(i + 1);
      i--;
    }
    return result;
  }

  /**
   * Orders by center x, then center y, then isHorizontal with false first, then isVertical with
   * false first; it returns 0 only when all four match.
   */
  private int compareByPosition(MarkerPair first, MarkerPair second)
  {
    if (first.center.getX() > second.center.getX())
      return 1;
    if (first.center.getX() < second.center.getX())
      return -1;
    if (first.center.getY() > second.center.getY())
      return 1;
    if (first.center.getY() < second.center.getY())
      return -1;
    if (IntegerHelper.toInt(Boolean.valueOf(first.isHorizontal)) > IntegerHelper.toInt(Boolean.valueOf(second.isHorizontal)))
      return 1;
    if (IntegerHelper.toInt(Boolean.valueOf(first.isHorizontal)) < IntegerHelper.toInt(Boolean.valueOf(second.isHorizontal)))
      return -1;
    if (IntegerHelper.toInt(Boolean.valueOf(first.isVertical)) > IntegerHelper.toInt(Boolean.valueOf(second.isVertical)))
      return 1;
    if (IntegerHelper.toInt(Boolean.valueOf(first.isVertical)) < IntegerHelper.toInt(Boolean.valueOf(second.isVertical)))
      return -1;
    return 0;
  }

  /**
   * Filters both line sets, matches each remaining first line with each remaining second line by
   * center distance and score ratio, then refines or rejects each match using blobs in a binarized
   * crop. Lines are discarded by setting their list entries to null, then compacted, so the loop
   * indices stay valid while scanning.
   */
  private List<MarkerPair> pairSegments(ByteBitmap image, boolean isHorizontal, boolean isVertical, ObjectList<Candidate> firstLines, ObjectList<Candidate> secondLines)
  {
    List result = new ArrayList<>();
    // Lines are dropped when their zone centers spread over less than 20% of their score.
    double minSpanFactor = 0.2D;
    // Discard lines whose zone centers span too little, otherwise store their mean center
    for (int i = 0; i < firstLines.size(); i++)
    {
      Candidate candidate = firstLines.get(i);
      int sumX = 0;
      int sumY = 0;
      // Minimums start at the largest int so the first zone sets them.
      int minY = 2147483647;
      int maxY = 0;
      int minX = 2147483647;
      int maxX = 0;
      for (int j = 0; j < candidate.zones.size(); j++)
      {
        sumX += candidate.zones.get(j).center.getX();
        sumY += candidate.zones.get(j).center.getY();
        minY = MathHelper.min(candidate.zones.get(j).center.getY(), minY);
        maxY = MathHelper.max(candidate.zones.get(j).center.getY(), maxY);
        minX = MathHelper.min(candidate.zones.get(j).center.getX(), minX);
        maxX = MathHelper.max(candidate.zones.get(j).center.getX(), maxX);
      }
      // The spread is the diagonal of the box around the zone centers. With score 100 the diagonal
      // must reach 20; zone centers within a 10 by 10 box (diagonal about 14.1) drop the line.
      if (MathHelper.sqrt((maxY - minY) * (maxY - minY) + (maxX - minX) * (maxX - minX)) < candidate.score * 0.2D)
        firstLines.set(i, null);
      else
        candidate.center = new Point2(sumX / candidate.zones.size(), sumY / candidate.zones.size());
    }
    for (int i = 0; i < secondLines.size(); i++)
    {
      Candidate candidate = secondLines.get(i);
      int sumX = 0;
      int sumY = 0;
      int minY = 2147483647;
      int maxY = 0;
      int minX = 2147483647;
      int maxX = 0;
      for (int j = 0; j < candidate.zones.size(); j++)
      {
        sumX += candidate.zones.get(j).center.getX();
        sumY += candidate.zones.get(j).center.getY();
        minY = MathHelper.min(candidate.zones.get(j).center.getY(), minY);
        maxY = MathHelper.max(candidate.zones.get(j).center.getY(), maxY);
        minX = MathHelper.min(candidate.zones.get(j).center.getX(), minX);
        maxX = MathHelper.max(candidate.zones.get(j).center.getX(), maxX);
      }
      if (MathHelper.sqrt((maxY - minY) * (maxY - minY) + (maxX - minX) * (maxX - minX)) < candidate.score * 0.2D)
        secondLines.set(i, null);
      else
        candidate.center = new Point2(sumX / candidate.zones.size(), sumY / candidate.zones.size());
    }
    List candidates = new ArrayList<>();
    // Removes the entries nulled above; firstLines and secondLines now hold only lines with a
    // center set.
    firstLines.removeIf(new ItemPredicate<Candidate>()
    {
      @Override
      public boolean test(Candidate candidate)
      {
        return candidate == null;
      }
    });
    secondLines.removeIf(new ItemPredicate<Candidate>()
    {
      @Override
      public boolean test(Candidate candidate)
      {
        return candidate == null;
      }
    });
    // Starts as an inverted box, so the first matched zone sets all four sides. The box is never
    // reset, so it ends up covering every zone of every match.
    int left = image.width - 1;
    int top = image.height - 1;
    int right = 0;
    int bottom = 0;
    for (int i = 0; i < firstLines.size(); i++)
      for (int j = 0; j < secondLines.size(); j++)
      {
        double minScoreRatio = 0.65D;
        double maxDistanceFactor = 0.35D;
        // Match rules: center distance at most 35% of the mean score, and score ratio between 0.65
        // and 1/0.65 (about 1.538). For scores 100 and 80, the ratio is 1.25 and the distance
        // limit is 90 * 0.35 = 31.5.
        if (!(GeometryUtils.distance(firstLines.get(i).center, secondLines.get(j).center) > (firstLines.get(i).score + secondLines.get(j).score) / 2.0F * 0.35D)
            && !(firstLines.get(i).score / secondLines.get(j).score < 0.65D)
            && !(firstLines.get(i).score / secondLines.get(j).score > 1.5384615384615383D))
        {
          MarkerPair pair = new MarkerPair(firstLines.get(i), secondLines.get(j), isHorizontal, isVertical);
          // Zone corners from both lines grow the shared crop box.
          for (int k = 0; k < firstLines.get(i).zones.size(); k++)
          {
            Zone zone = firstLines.get(i).zones.get(k);
            left = MathHelper.min(MathHelper.min(left, zone.topLeft.getX()), zone.bottomRight.getX());
            top = MathHelper.min(MathHelper.min(top, zone.topLeft.getY()), zone.bottomRight.getY());
            right = MathHelper.max(MathHelper.max(right, zone.topLeft.getX()), zone.bottomRight.getX());
            bottom = MathHelper.max(MathHelper.max(bottom, zone.topLeft.getY()), zone.bottomRight.getY());
          }
          for (int k = 0; k < secondLines.get(j).zones.size(); k++)
          {
            Zone zone = secondLines.get(j).zones.get(k);
            left = MathHelper.min(MathHelper.min(left, zone.topLeft.getX()), zone.bottomRight.getX());
            top = MathHelper.min(MathHelper.min(top, zone.topLeft.getY()), zone.bottomRight.getY());
            right = MathHelper.max(MathHelper.max(right, zone.topLeft.getX()), zone.bottomRight.getX());
            bottom = MathHelper.max(MathHelper.max(bottom, zone.topLeft.getY()), zone.bottomRight.getY());
          }
          candidates.add(pair);
        }
      }
    // One crop and one Otsu threshold serve every match, so the blobs of all pairs are measured
    // against the same binarization.
    if (candidates.size() > 0)
    {
      double marginFactor = 0.1D;
      int spanX = right - left;
      int spanY = bottom - top;
      // Pads the box by 10% of its span on each side. A 200 by 100 box gains 20 pixels left and
      // right and 10 pixels top and bottom, and the result is then clamped to the image.
      int cropRight = right + (int)(spanX * 0.1D);
      int cropLeft = left - (int)(spanX * 0.1D);
      int cropBottom = bottom + (int)(spanY * 0.1D);
      int cropTop = top - (int)(spanY * 0.1D);
      if (cropLeft < 0)
        cropLeft = 0;
      if (cropTop < 0)
        cropTop = 0;
      if (cropRight > image.width - 1)
        cropRight = image.width - 1;
      if (cropBottom > image.height - 1)
        cropBottom = image.height - 1;
      ByteBitmap region = BitmapUtils.cropBytes(image, new IntRectangle(cropLeft, cropTop, cropRight - cropLeft, cropBottom - cropTop));
      region = Thresholder.otsuBinarize(region);
      for (int i = 0; i < candidates.size(); i++)
      {
        MarkerPair pair = (MarkerPair)candidates.get(i);
        try
        {
          // Seeds are the centers of each line's middle zone, moved into crop coordinates to match
          // the binarized region.
          Point2 firstPoint = pair.first.zones.get(pair.first.zones.size() / 2).center.copy();
          Point2 secondPoint = pair.second.zones.get(pair.second.zones.size() / 2).center.copy();
          firstPoint.translate(-cropLeft, -cropTop);
          secondPoint.translate(-cropLeft, -cropTop);
          List firstBlob = collectEdgePoints(firstPoint, region);
          List secondBlob = collectEdgePoints(secondPoint, region);
          Point2 firstCenter = averagePoint(firstBlob);
          Point2 secondCenter = averagePoint(secondBlob);
          double distance = GeometryUtils.distance(firstCenter, secondCenter);
          double maxOffsetFactor = 0.05D;
          float size = (pair.first.score + pair.second.score) / 2.0F;
          // The two blobs must have nearly the same center: within 5% of the mean score. For a
          // mean score of 80 that is 4 pixels; beyond that the match is dropped.
          if (distance > 0.05D * size)
          {
            pair = null;
          }
          else
          {
            // Only the first blob is checked for area and shape; its point count serves as its
            // area.
            int area = firstBlob.size();
            // Expected blob side is 3/7 of the mean score. A mean of 70 gives a side of 30 and an
            // expected area of 900, so the area must lie between 270 and 1350.
            double side = size * 3.0D / 7.0D;
            double expectedArea = side * side;
            int blobMinX = 2147483647;
            int blobMaxX = 0;
            int blobMinY = 2147483647;
            int blobMaxY = 0;
            for (int j = 0; j < firstBlob.size(); j++)
            {
              blobMinX = MathHelper.min(((Point2)firstBlob.get(j)).getX(), blobMinX);
              blobMaxX = MathHelper.max(((Point2)firstBlob.get(j)).getX(), blobMaxX);
              blobMinY = MathHelper.min(((Point2)firstBlob.get(j)).getY(), blobMinY);
              blobMaxY = MathHelper.max(((Point2)firstBlob.get(j)).getY(), blobMaxY);
            }
            double blobWidth = blobMaxX - blobMinX;
            double blobHeight = blobMaxY - blobMinY;
            double minAreaFactor = 0.3D;
            double maxAreaFactor = 1.5D;
            double minAspect = 0.65D;
            // Only a blob of plausible area and aspect ratio moves the pair center
            if (!(area > 1.5D * expectedArea) && !(area < 0.3D * expectedArea) && blobWidth != 0.0D && blobHeight != 0.0D
                && !(blobWidth / blobHeight < 0.65D) && !(blobHeight / blobWidth < 0.65D))
            {
              // The refined center is the midpoint of the two blob centers, moved back from crop
              // to image coordinates.
              pair.center = GeometryUtils.toIntPoint(GeometryUtils.midpoint(firstCenter, secondCenter));
              pair.center.translate(cropLeft, cropTop);
            }
          }
        }
        catch (RuntimeException e)
        {
        }
        if (pair != null)
          result.add(pair);
      }
    }
    return result;
  }

  /**
   * Returns the points reached from seed by FloodFill, sorted by x then y with duplicates removed.
   * The mask starts at -1 (0xFF) everywhere, and pixels that are 0 in the source become 0, so the
   * fill separates zero pixels from all others. It assumes image.data has exactly width * height
   * bytes, laid out like the mask.
   */
  public static List<Point2> collectEdgePoints(Point2 seed, ByteBitmap image)
  {
    ByteMatrix mask = new ByteMatrix(image.width, image.height, (byte)-1);
    byte[] source = image.data;
    byte[] target = mask.getData();
    for (int i = 0; i < target.length; i++)
      if ((source[i] & 0xFF) == 0)
        target[i] = 0;
    List points = new ArrayList<>();
    List seeds = new ArrayList<>();
    seeds.add(seed.copy());
    // Fills with value 1, gathers the visited points into points, and caps the fill at 1000000.
    FloodFill.floodFill(mask, seeds, (byte)1, true, points, 1000000);
    // Sorting puts identical points next to each other, so one adjacent pass below removes every
    // duplicate.
    points.sort(new Comparator()
    {
      public int comparePoints(Point2 first, Point2 second)
      {
        if (first.getX() > second.getX())
          return 1;
        if (first.getX() < second.getX())
          return -1;
        if (first.getX() == second.getX())
        {
          if (first.getY() > second.getY())
            return 1;
          if (first.getY() < second.getY())
            return -1;
        }
        return 0;
      }

      @Override
      public int compare(Object first, Object second)
      {
        return comparePoints((Point2)first, (Point2)second);
      }
    });
    for (int i = 0; i < points.size() - 1; i++)
      if (Point2.samePoint((Point2)points.get(i), (Point2)points.get(i + 1)))
      {
        points.remove(i + 1);
        // Steps back so the kept point is compared with its new neighbour as well.
        i--;
      }
    return points;
  }

  /**
   * Rounds the mean of each coordinate half up; a mean x of 10.5 becomes 11. An empty list gives
   * 0.0 / 0 = NaN, which Java casts to 0, so the result is (0, 0).
   */
  public static Point2 averagePoint(List<Point2> points)
  {
    double sumX = 0.0D;
    double sumY = 0.0D;
    for (int i = 0; i < points.size(); i++)
    {
      Point2 point = points.get(i).copy();
      sumX += (double)point.getX();
      sumY += (double)point.getY();
    }
    double meanX = sumX / points.size();
    double meanY = sumY / points.size();
    return new Point2((int)(meanX + 0.5D), (int)(meanY + 0.5D));
  }

  /**
   * Zone worker that treats each scan line as a one-dimensional strip of pixels, ranks the runs in
   * that strip, and maps the resulting zones back into image coordinates along the line.
   */
  static class SegmentSearch extends ZoneLayout.ZoneWorker
  {
    /**
     * When true, runs are also ranked before any cleaning, in addition to the ranking after each
     * cleaning scale.
     */
    private boolean fullSearch = true;

    public SegmentSearch(ByteBitmap image, List<LineSegment> lines, Ranker ranker, int step, int[] scales, boolean keepScales, CancelCheck cancelCheck)
    {
      super(image, lines, ranker, step, scales, cancelCheck);
      // For images larger than 1000 on both sides, unless keepScales is set, the caller's scales
      // become 2 and 3 and the uncleaned ranking pass is skipped.
      if ((!keepScales) && (image.height > 1000) && (image.width > 1000))
      {
        this.scales = new int[] { 2, 3 };
        this.fullSearch = false;
      }
    }

    @Override
    protected List<Zone> detectZonesIn(Ranker ranker, LineSegment line)
    {
      // The pixels under the line become a strip bitmap; -1 is passed as the fill value for
      // positions the extraction does not cover.
      ByteBitmap lineImage = LineRasterizer.extractLine(this.image, line.start, line.end, (byte)-1);
      List zones = new ArrayList<>();
      // The first pass receives the still-empty zones list, so its pruning removes nothing. The
      // second pass runs after that addAll, so it prunes against the first pass's zones.
      zones.addAll(buildSegmentList(zones, line, ZoneLayout.toBytes(lineImage), ranker, this.scales, this.fullSearch));
      zones.addAll(addSegmentsWithOffsets(zones, line, ZoneLayout.toBytesDefault(lineImage), ranker, this.scales, this.fullSearch));
      return zones;
    }

    private static List<Zone> addSegmentsWithOffsets(List<Zone> existing, LineSegment line, byte[] data, Ranker ranker, int[] scales, boolean fullSearch)
    {
      // Runs found here are positions along the strip; shiftSegmentsByRect maps them to image
      // points using the strip length.
      List runs = BitmapOps.toRuns(data);
      float tolerance = 2.1F;
      List found = collectSegments(runs, ranker, tolerance, scales, fullSearch);
      // Positions are mapped through Sampler with the strip length, unlike buildSegmentList, which
      // maps through LineRasterizer.
      shiftSegmentsByRect(found, line.start.copy(), line.end.copy(), data.length);
      if (null != existing)
        found = MatchFinder.pruneDuplicates(existing, found, tolerance);
      return found;
    }

    /**
     * Treats topLeft.x and bottomRight.x of each zone as positions along the strip and replaces
     * them with the image points at those positions. A Segment also keeps its start and end at the
     * same fraction of its extent.
     */
    private static void shiftSegmentsByRect(List<Zone> zones, Point2 start, Point2 end, int length)
    {
      for (int i = 0; i < zones.size(); i++)
      {
        Zone zone = zones.get(i);
        Point2[] ends = Sampler.pointsAlong(start, end, length, new int[] { zone.topLeft.getX(), zone.bottomRight.getX() });
        Segment segment = TypeUtil.findOfType(zone, Segment.class);
        if (segment != null)
        {
          // Fraction of the zone length where the segment starts. For topLeft.x 10, bottomRight.x
          // 30 and startPoint.x 15 it is 0.25, so if the ends map to (100,50) and (120,70),
          // startPoint becomes (105,55).
          double startRatio = (double)(segment.startPoint.getX() - segment.topLeft.getX()) / (segment.bottomRight.getX() - segment.topLeft.getX());
          double endRatio = (double)(segment.endPoint.getX() - segment.topLeft.getX()) / (segment.bottomRight.getX() - segment.topLeft.getX());
          segment.startPoint.setX((int)(ends[0].getX() + (ends[1].getX() - ends[0].getX()) * startRatio));
          segment.startPoint.setY((int)(ends[0].getY() + (ends[1].getY() - ends[0].getY()) * startRatio));
          segment.endPoint.setX((int)(ends[0].getX() + (ends[1].getX() - ends[0].getX()) * endRatio));
          segment.endPoint.setY((int)(ends[0].getY() + (ends[1].getY() - ends[0].getY()) * endRatio));
          // The ratios are computed from the old corners, so the corners may only be replaced
          // after both end points have been set.
          segment.topLeft = ends[0];
          segment.bottomRight = ends[1];
          segment.center = new Point2((segment.startPoint.getX() + segment.endPoint.getX()) / 2, (segment.startPoint.getY() + segment.endPoint.getY()) / 2);
          // Radius is the corner-to-corner distance plus one pixel.
          segment.radius = ((float)GeometryUtils.distance(segment.topLeft, segment.bottomRight) + 1.0F);
        }
        else
        {
          zone.topLeft = ends[0];
          zone.bottomRight = ends[1];
          // Plain zones have no end points, so their derived fields are recomputed from the new
          // corners.
          LineFinder.updateGeometry(zone);
        }
      }
    }

    /**
     * Same mapping as shiftSegmentsByRect, except that strip positions become image points through
     * LineRasterizer.pointsAlongLine, which takes no strip length.
     */
    private static void shiftSegmentsToPoints(List<Zone> zones, Point2 start, Point2 end)
    {
      for (int i = 0; i < zones.size(); i++)
      {
        Zone zone = zones.get(i);
        Point2[] ends = LineRasterizer.pointsAlongLine(start, end, new int[] { zone.topLeft.getX(), zone.bottomRight.getX() });
        Segment segment = TypeUtil.findOfType(zone, Segment.class);
        if (segment != null)
        {
          double startRatio = (double)(segment.startPoint.getX() - segment.topLeft.getX()) / (segment.bottomRight.getX() - segment.topLeft.getX());
          double endRatio = (double)(segment.endPoint.getX() - segment.topLeft.getX()) / (segment.bottomRight.getX() - segment.topLeft.getX());
          segment.startPoint.setX((int)(ends[0].getX() + (ends[1].getX() - ends[0].getX()) * startRatio));
          segment.startPoint.setY((int)(ends[0].getY() + (ends[1].getY() - ends[0].getY()) * startRatio));
          segment.endPoint.setX((int)(ends[0].getX() + (ends[1].getX() - ends[0].getX()) * endRatio));
          segment.endPoint.setY((int)(ends[0].getY() + (ends[1].getY() - ends[0].getY()) * endRatio));
          segment.topLeft = ends[0];
          segment.bottomRight = ends[1];
          segment.center = new Point2((segment.startPoint.getX() + segment.endPoint.getX()) / 2, (segment.startPoint.getY() + segment.endPoint.getY()) / 2);
          segment.radius = ((float)GeometryUtils.distance(segment.topLeft, segment.bottomRight) + 1.0F);
        }
        else
        {
          zone.topLeft = ends[0];
          zone.bottomRight = ends[1];
          LineFinder.updateGeometry(zone);
        }
      }
    }

    /**
     * Ranks the strip runs, maps the zones to image points along the line, and prunes them against
     * existing within 2.1.
     */
    private static List<Zone> buildSegmentList(List<Zone> existing, LineSegment line, byte[] data, Ranker ranker, int[] scales, boolean fullSearch)
    {
      List runs = BitmapOps.toRuns(data);
      float tolerance = 2.1F;
      List found = collectSegments(runs, ranker, tolerance, scales, fullSearch);
      shiftSegmentsToPoints(found, line.start.copy(), line.end.copy());
      if (null != existing)
        found = MatchFinder.pruneDuplicates(existing, found, tolerance);
      return found;
    }

    /**
     * Combines the rankings of the raw runs (only when fullSearch) and of the runs cleaned at each
     * scale. Each later ranking keeps only zones that pruneDuplicates finds new within the
     * tolerance, so earlier passes win ties. A null scales array leaves only the raw ranking.
     */
    private static List<Zone> collectSegments(List<BitmapOps.Run> runs, Ranker ranker, float tolerance, int[] scales, boolean fullSearch)
    {
      List result = new ArrayList<>();
      if (fullSearch)
        result.addAll(ranker.rank(runs));
      if (null != scales)
        for (int i = 0; i < scales.length; i++)
        {
          // Cleaning starts from the original runs at every scale; the scales are not applied on
          // top of each other.
          List cleaned = BitmapOps.cleanRuns(runs, scales[i], true);
          List ranked = ranker.rank(cleaned);
          List unique = MatchFinder.pruneDuplicates(result, ranked, tolerance);
          result.addAll(unique);
        }
      return result;
    }
  }
}
