/*
 * Finds marks in a byte image by scanning for candidate line groups and confirming each one from
 * several directions. detect runs a horizontal scan over the whole image, or over windows around a
 * given origin, keeps at most 3000 candidates, and passes them to ScanTask. ScanTask rescans a
 * window around each candidate vertically and along both diagonals, in parallel slots. A candidate
 * survives only if every direction finds zones of similar score near its center; its merged zones
 * are then refitted and its center moved to the centroid of a flood-filled region. The survivors
 * become two Mark entries each, sorted by y and then x, while image and params are only read after
 * construction.
 */
package com.aspose.omr.linescan;

import com.aspose.omr.collections5.Comparer;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.aztec.GridConfig;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ByteMatrix;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.FloodFill;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.PointGroupFitter;
import com.aspose.omr.curve.ScanLineFactory;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZebraLineBuilder;
import com.aspose.omr.curve.ZoneLayout;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.Comparator;
import java.util.List;

public class LineScanner extends ZoneLayout {
  private GridConfig params;
  private ByteBitmap image;

  public LineScanner(ByteBitmap image, GridConfig params) {
    this.image = image;
    this.params = params;
  }

  public ObjectList<Mark> detect() {
    return (detect(new Point2()));
  }

  public ObjectList<Mark> detect(Point2 origin) {
    new IntRectangle();
    new IntRectangle();

    IntRectangle window1;
    IntRectangle window2;
    // A non-empty origin restricts the search to windows centered on it: window1 spans 8.4 pen
    // widths and window2 spans 1.8, each scaled and rounded by buildWindow.
    if(Point2.notEquals(origin, Point2.EMPTY)) {
      window1 = this.buildWindow(origin, this.params.penWidth * 7.0F * 1.2F);
      window2 = this.buildWindow(origin, this.params.penWidth * 1.8F);
    }else{
      window1 = new IntRectangle(0,0,this.image.width,this.image.height);
      window2 = new IntRectangle(0,0,this.image.width,this.image.height);
    }

    // The first pass is horizontal only, with the pen width as the LineSource tolerance.
    List<Candidate> candidates = this.scan(window1, window2, ScanDirection.HORIZONTAL, this.params.penWidth);
    int maxCandidates = 3000;
    // More than 3000 candidates are cut to the 1500 best by scale plus the 1500 best by score.
    if (candidates.size() > maxCandidates) {
      candidates = this.selectTop(candidates, maxCandidates);
    }

    ObjectList<Candidate> found = (new LineScanner.ScanTask(this, this.image, candidates, this.params.cancelCheck)).execute();
    this.params.cancelCheck.checkCancelled(true);
    return toPoints(found);
  }

  /**
   * Sorts the caller's list in place twice and takes the first max/2 entries after each sort, so
   * the two halves may overlap and one candidate can be listed twice. The list needs at least
   * max/2 entries, which detect ensures by calling this only when the size exceeds max.
   */
  private List<Candidate> selectTop(List<Candidate> candidates, int max) {
    ObjectList result = new ObjectList();
    // 1. 按 scale 降序排序
    {
      candidates.sort(new Comparator<Candidate>() {
        @Override
        public int compare(Candidate a, Candidate b) {
          return MathHelper.sign(b.scale - a.scale);
        }
      });
      for (int i = 0; i < max / 2; i++) {
        result.addItem(candidates.get(i));
      }
    }

    // 2. 按 score 降序排序
    {
      candidates.sort(new Comparator<Candidate>() {
        @Override
        public int compare(Candidate a, Candidate b) {
          return MathHelper.sign((b.score - a.score));
        }
      });

      for (int i = 0; i < max / 2; i++) {
        result.addItem(candidates.get(i));
      }
    }

    return result;
  }

  /**
   * Each candidate yields two marks, built with flags 1 and 0; all marks are then sorted by center
   * y, with ties broken by center x, both ascending.
   */
  private static ObjectList<Mark> toPoints(ObjectList<Candidate> candidates) {
    ObjectList points = new ObjectList();
    for(int i = 0; i < candidates.size(); ++i) {
      points.addItem(new Mark(candidates.getItem(i), 1));
      points.addItem(new Mark(candidates.getItem(i), 0));
    }

    points.sort(new Comparer<Mark>() {
      @Override
      public int compare(Mark a, Mark b) {
        int cmp = MathHelper.sign((a.getCenter().getY() - b.getCenter().getY()));

        if(cmp != 0)
        {
          return cmp;
        }
        else
        {
          return MathHelper.sign((a.getCenter().getX() - b.getCenter().getX()));
        }
      }
    });
    return points;
  }

  /**
   * Keeps the zones of candidates whose score is 0.57..1.76 times the reference score and whose
   * center lies within threshold/2 of the reference center. Squared distances are compared:
   * threshold 20 allows a squared distance of 100.
   */
  private static ObjectList<Zone> filterByShape(List<Candidate> candidates, Point2 center, float threshold, float score) {
    float distanceFactor =  0.5F;
    float minRatio = 0.57F;
    float maxRatio = 1.76F;
    ObjectList result = new ObjectList();
    for(int i = 0; i < candidates.size(); ++i) {
      // A reference score of 20 keeps candidates scoring 11.4 to 35.2; failing any one test skips
      // the candidate, and the zones of all the others are appended in order.
      if ((candidates.get(i).score / score > maxRatio) || (candidates.get(i).score / score < minRatio) || (MathHelper.pow(GeometryUtils.distance(center, candidates.get(i).center), 2.0) > MathHelper.powFloat(threshold * distanceFactor, 2.0F))) {
        continue;
      }

      result.addRange(candidates.get(i).zones);
    }

    return result;
  }

  /**
   * Scans the rows where both windows overlap vertically, across the full width of window1; tops
   * 10 and 20 with bottoms 50 and 40 give rows 20 to 40. No overlap returns an empty list.
   */
  private List<LineSegment> scanHorizontal(IntRectangle window1, IntRectangle window2, int step) {
    int start = MathHelper.max(window1.getTop(), window2.getTop());
    int end = MathHelper.min(window1.getBottom(), window2.getBottom());

    if (start >= end) {
      return new ObjectList<LineSegment>();
    }
    else {
      IntRectangle region = IntRectangle.fromCorners(window1.getLeft(), start, window1.getRight(), end);
      return ScanLineFactory.horizontalLines(this.image, region, step);
    }
  }
  /**
   * Mirror of scanHorizontal: it scans the columns shared by both windows, over window1's full
   * height.
   */
  private List<LineSegment> scanVertical(IntRectangle window1, IntRectangle window2, int step) {
    int start = MathHelper.max(window1.getLeft(), window2.getLeft());
    int end = MathHelper.min(window1.getRight(), window2.getRight());

    if (start >= end) {
      return new ObjectList();
    }
    else {
      IntRectangle region = IntRectangle.fromCorners(start, window1.getTop(), end, window1.getBottom());
      return ScanLineFactory.verticalLines(this.image, region.copy(), step);
    }
  }
  /**
   * Builds down-right diagonals of clip1 from start points taken every step pixels along clip2's
   * top edge and then its left edge. Each point inside clip1 is slid back up-left until it meets
   * clip1's top or left edge, and the segment runs as far as clip1's right or bottom edge allows.
   */
  private List<LineSegment> scanDiagonalPi4(IntRectangle window1, IntRectangle window2, int step) {

    ObjectList<LineSegment> segments = new ObjectList<LineSegment>();
    IntRectangle clip1 = BitmapUtils.clipRectangleToImage(this.image, window1);
    IntRectangle clip2 =  BitmapUtils.clipRectangleToImage(this.image, window2);

    for(int x = 0; x < clip2.getWidth();x += step) {
      Point2 p = new Point2((clip2.getLeft() + x), clip2.getTop());
      if (clip1.contains(p)) {
        // With clip1 edges at 0 and 100, p (30,10) gives offset 10, start (20,0), length 80 and
        // end (99,79).
        int offset = MathHelper.min(p.getY() - clip1.getTop(), p.getX() - clip1.getLeft());
        Point2 start = new Point2((p.getX() - offset), p.getY() - offset);
        int length = MathHelper.min(clip1.getRight() - start.getX(), clip1.getBottom() - start.getY());
        if(length >= 3) {
          Point2 end = new Point2(start.getX() + length - 1, start.getY() + length - 1);
          segments.addItem(new LineSegment(start, end));
        }
      }
    }

    // Starting at 1 leaves the top-left corner to the first loop, and the last row of clip2 is not
    // used.
    for(int y = 1; y < clip2.getHeight() - 1; y += step) {
      Point2 p = new Point2(clip2.getLeft(), clip2.getTop() + y);
      if(clip1.contains(p)) {
        int offset = MathHelper.min(p.getY() - clip1.getTop(), p.getX() - clip1.getLeft());
        Point2 start = new Point2((p.getX() - offset), p.getY() - offset);
        int length = MathHelper.min(clip1.getRight() - start.getX(), clip1.getBottom() - start.getY());
        if(length >= 3) {
          Point2 end = new Point2(start.getX() + length - 1, start.getY() + length - 1);
          segments.addItem(new LineSegment(start, end));
        }
      }
    }

    return segments;
  }

  /**
   * Builds up-right diagonals from start points on clip2's bottom row and then its left edge. Each
   * point is slid down-left to clip1's bottom or left edge, and the segment climbs until clip1's
   * right or top edge limits it.
   */
  private List<LineSegment> scanDiagonal3Pi4(IntRectangle window1, IntRectangle window2, int step) {

    ObjectList<LineSegment> segments = new ObjectList<LineSegment>();
    IntRectangle clip1 = BitmapUtils.clipRectangleToImage(this.image, window1);
    IntRectangle clip2 =  BitmapUtils.clipRectangleToImage(this.image, window2);

    for(int x = 0; x < clip2.getWidth();x += step) {
      Point2 p = new Point2((clip2.getLeft() + x), clip2.getBottom());
      if(clip1.contains(p)) {
        int offset = MathHelper.min(clip1.getBottom() - p.getY(), p.getX() - clip1.getLeft());
        Point2 start = new Point2(p.getX() - offset, p.getY() + offset);
        int length = MathHelper.min(clip1.getRight() - start.getX(), start.getY() - clip1.getTop());
        if(length >= 3) {
          Point2 end = new Point2(start.getX() + length, start.getY() - length);
          segments.addItem(new LineSegment(start, end));
        }

      }
    }

    // The bottom-edge loop starts on the row below clip2, so the left edge runs to its last row.
    for(int y = 1; y < clip2.getHeight(); y += step) {
      Point2 p = new Point2(clip2.getLeft(), clip2.getTop() + y);
      if(clip1.contains(p)) {
        int offset = MathHelper.min(clip1.getBottom() - p.getY() ,p.getX() - clip1.getLeft());
        Point2 start = new Point2(p.getX() - offset, p.getY() + offset);
        int length = MathHelper.min(clip1.getRight() - start.getX(), start.getY() - clip1.getTop());
        if(length >= 3) {
          Point2 end = new Point2(start.getX() + length, start.getY() - length);
          segments.addItem(new LineSegment(start, end));
        }
      }
    }

    return segments;
  }

  /**
   * Runs one directional pass: it collects scan lines for the direction, turns them into zones
   * with SegmentBuilder, and groups the zones into candidates through ZebraLineBuilder with a
   * CandidateFilter built from the same params. tolerance goes into the LineSource, and ScanTask
   * calls this from parallel slots with per-candidate windows.
   */
  private List<Candidate> scan(IntRectangle window1, IntRectangle window2, int direction, float tolerance) {
    Object segments = null;
    switch(direction){
      case ScanDirection.HORIZONTAL:
        segments = this.scanHorizontal(window1, window2, 1);
        break;
      case ScanDirection.VERTICAL:
        segments = this.scanVertical(window1, window2, 1);
        break;
      case ScanDirection.DIAGONAL_PI4:
        segments = this.scanDiagonal3Pi4(window1, window2, 1);
        break;
      case ScanDirection.DIAGONAL_3PI4:
        segments = this.scanDiagonalPi4(window1, window2, 1);
        break;
      default:
        throw new OmrException("Unknown scan direction");
    }

    LineSource lineSource = new LineSource(tolerance, this.params.mirrored, new ScanSettings(this.params.qualityLevel));
    int[] sampleSteps;
    // The single sample step is 4 when params.mirrored is set and 2 otherwise; the same flag is
    // passed to CandidateFilter as strict.
    if(this.params.mirrored){
      sampleSteps = new int[]{4};
    } else {
      sampleSteps = new int[]{2};
    }

    List zones = new SegmentBuilder(this.image, (List<LineSegment>)segments, lineSource, 1, sampleSteps, this.params.mirrored, this.params.speedMode, this.params.cancelCheck).build();
    int maxZones = 100000;
    // Above 100000 zones, limit keeps the 50000 with the largest scale and the 50000 tallest.
    if(zones.size() > maxZones) {
      zones = this.limit(zones, maxZones);
    }

    this.params.cancelCheck.checkCancelled(true);
    List candidates = ZebraLineBuilder.buildLines(zones, new CandidateFilter(this.params.cancelCheck, this.params.qualityLevel, this.params.penWidth, this.params.mirrored, new ScanGroupingOptions()), this.image, true, false);
    return candidates;
  }

  /**
   * Same two-sort cut as selectTop, applied to zones by scale and then by height, with the same
   * possible overlap and in-place sorting.
   */
  private ObjectList<Zone> limit(List<Zone> zones, int max) {
    ObjectList result = new ObjectList();
    // 1. 按 scale 降序排序
    {
      zones.sort(new Comparator<Zone>() {
        @Override
        public int compare(Zone a, Zone b) {
          return MathHelper.sign(b.scale - a.scale);
        }
      });

      for (int i = 0; i < max / 2; i++) {
        result.addItem(zones.get(i));
      }
    }

    // 2. 按 height 降序排序
    {
      zones.sort(new Comparator<Zone>() {
        @Override
        public int compare(Zone a, Zone b) {
          return MathHelper.sign(b.height - a.height);
        }
      });
      for (int i = 0; i < max / 2; i++) {
        result.addItem(zones.get(i));
      }
    }

    return result;
  }

  /**
   * Returns a square of side 2*half centered on center, not clipped to the image; half is size
   * times scaleFactor over 2, rounded, so size 18 at default quality gives half 12 and side 24.
   */
  private IntRectangle buildWindow(Point2 center, float size) {
    IntRectangle rect = new IntRectangle();
    int half = TypeUtil.convert(MathHelper.round((double)(size * scaleFactor() / 2.0F)), 14);

    rect.setY(center.getY() - half);
    rect.setX(center.getX() - half);
    rect.setHeight(half * 2);
    rect.setWidth(half * 2);

    return rect;
  }

  private float scaleFactor(){
    switch(this.params.qualityLevel){
      case LOW:
        return 1.6F;
      case HIGH:
        return 1.25F;
      default:
        return 1.35F;
    }
  }

  /**
   * Moves candidate.center to the centroid of the region grown from it in an Otsu-binarized crop
   * of the candidate's bounds. The center must lie inside the clipped crop for the seed write to
   * be in range. Cancellation is checked after cropping and again after binarizing.
   */
  private static void refine(Candidate candidate, ByteBitmap bitmap, CancelCheck cancelCheck) {
    IntRectangle rect = BitmapUtils.clipRectangleToImage(bitmap, boundsOf(candidate).copy());
    ByteBitmap cropped = BitmapUtils.cropBytes(bitmap, rect);
    cancelCheck.checkCancelled(true);
    ByteBitmap binary = Thresholder.otsuBinarize(cropped);
    cancelCheck.checkCancelled(true);

    // 标记暗像素（前景）
    ByteMatrix mask = new ByteMatrix(binary.width, binary.height, (byte)255);
    // Pixels that binarize to 255 become 0 and all others stay 255, so after the next step only
    // the seed pixel holds the fill value 1.
    for (int i = 0; i < mask.getData().length; i++) {
      if ((binary.data[i] & 0xFF) == 255) {
        mask.getData()[i] = (byte)0;
      }
    }

    Point2 seed = new Point2(candidate.center.getX() - rect.getLeft(), candidate.center.getY() - rect.getTop());
    mask.setValue(seed.getX(), seed.getY(), (byte) 1);

    // FloodFill 连通区域分析
    ObjectList<Point2> region = new ObjectList<Point2>();
    ObjectList<Point2> seeds = new ObjectList<Point2>();
    seeds.addItem(seed.copy());
    // The last argument is a quarter of the crop area, 400 for a 40 by 40 crop.
    FloodFill.floodFill(mask, seeds, (byte)1, false, region, rect.getWidth() * rect.getHeight() / 4);
    Point2 corner = GeometryUtils.centroid(region).getPixelPoint().copy();

    if(corner == null) {
      return;
    }

    // The centroid is in crop coordinates; adding the crop's location maps it back to the image.
    corner.offset(rect.getLocation().copy());
    corner.copyTo(candidate.center);
  }
  /**
   * A square of side ceil(score) centered on the candidate: center (50,40) with score 15 gives a
   * corner from (42.5,32.5) and side 15.
   */
  private static IntRectangle boundsOf(Candidate candidate) {
    float half = candidate.score / 2.0F;
    return new IntRectangle(
            GeometryUtils.toIntPoint(new PointF(candidate.center.getX() - half, candidate.center.getY() - half)),
            new Size((int)MathHelper.ceiling(half * 2.0F), (int)MathHelper.ceiling(half * 2.0F))
    );
  }

  /**
   * Integer codes for the scan passes; scan takes them as its direction argument, and ScanTask
   * passes 1, 2 and 3 directly.
   */
  static final class ScanDirection extends EnumBase{
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int DIAGONAL_PI4 = 2;
    public static final int DIAGONAL_3PI4 = 3;
    static {
      EnumBase.register(new EnumBase.ValueMap(ScanDirection.class, Integer.class) {
        {
          addValue("Horizontal",Long.valueOf(HORIZONTAL));
          addValue("Vertical", Long.valueOf(VERTICAL));
          addValue("DiagonalPi4", Long.valueOf(DIAGONAL_PI4));
          addValue("Diagonal3Pi4", Long.valueOf(DIAGONAL_3PI4));
        }
      });
    }
    private ScanDirection() {
    }
  }

  /**
   * Verifies candidates in parallel. Each slot handles items slot.index, slot.index + slot.count
   * and so on, and appends its confirmed candidates to the shared results only under slot.lock, so
   * the order of results depends on which slot finishes first.
   */
  static class ScanTask implements SlotAction {
    private List<Candidate> items;
    private ByteBitmap image;
    private CancelCheck cancelCheck;
    private LineScanner owner;
    private ObjectList<Candidate> results = new ObjectList();

    public ScanTask(LineScanner owner, ByteBitmap image, List<Candidate> items, CancelCheck cancelCheck) {
      this.owner = owner;
      this.items = items;
      this.image = image;
      this.cancelCheck = cancelCheck;
    }

    public ObjectList<Candidate> execute() {
      // An empty input returns the empty results list without starting the runner.
      if(this.items.size() <= 0) {
        return this.results;
      }

      this.cancelCheck.checkCancelled(true);
      ParallelRunner.DEFAULT.runWithLimit(this.items.size(), this);
      this.cancelCheck.checkCancelled(true);
      return this.results;
    }

    @Override
    public void run(Slot slot) {
      ObjectList<Candidate> found = new ObjectList<Candidate>();

      for(int j = slot.index; j < this.items.size(); j += slot.count) {
        // window1 is sized from the candidate's score and window2 from its threshold; the
        // candidate's own zones start the merged list.
        IntRectangle window1 = this.owner.buildWindow(this.items.get(j).center, this.items.get(j).score);
        IntRectangle window2 = this.owner.buildWindow(this.items.get(j).center, this.items.get(j).threshold);
        ObjectList<Zone> zones = new ObjectList();
        zones.addRange(this.items.get(j).zones);

        ObjectList<Zone> hits;
        // The vertical pass (code 1) uses 0.35 of the threshold as tolerance; any direction with
        // no matching zones drops the candidate.
        float tolerance = this.items.get(j).threshold * 0.35F;
        hits = filterByShape(this.owner.scan(window1, window2, 1, tolerance), this.items.get(j).center, this.items.get(j).threshold, this.items.get(j).score);

        if(hits.size() == 0) {
         continue;
        }

        zones.addRange(hits);
        // The diagonal tolerance combines the threshold with the radius-to-height ratio of the
        // vertical hits: threshold 20 and ratio 0.5 give sqrt(400.25)/2/1.41*0.6, about 4.26.
        float tolerance2 = (float) MathHelper.sqrt(MathHelper.pow(items.get(j).threshold, 2.0) + MathHelper.pow(this.contrastRatio(hits), 2.0)) / 2.0F / 1.41F * 0.6F;
        hits = filterByShape(this.owner.scan(window1, window2, 2, tolerance2), this.items.get(j).center, this.items.get(j).threshold, this.items.get(j).score);

        if(hits.size() == 0) {
          continue;
        }

        zones.addRange(hits);
        hits = filterByShape(this.owner.scan(window1, window2, 3, tolerance2), this.items.get(j).center, this.items.get(j).threshold, this.items.get(j).score);

        if(hits.size() == 0) {
          continue;
        }

        zones.addRange(hits);
        // All collected zones are merged into a new candidate, refitted on the image, and then
        // recentered by refine.
        Candidate candidate = PointGroupFitter.mergeCluster(zones);
        PointGroupFitter.refineShape(candidate, this.image, 1);
        refine(candidate, this.image, this.cancelCheck);
        found.addItem(candidate);
      }

      synchronized (slot.lock) {
        this.results.addRange(found);
      }

    }

    /**
     * Mean radius divided by mean height of the zones; radii 4 and 6 with heights 10 and 10 give
     * 0.5. A mean height of 0 returns 0, and the list must be non-empty, which run ensures by
     * skipping empty hits.
     */
    private double contrastRatio(ObjectList<Zone> zones) {
      double sumRadius = 0.0;
      double sumHeight = 0.0;
      for(int i = 0; i < zones.size(); ++i) {
        Zone zone = zones.getItem(i);
        sumRadius += (double)zone.radius;
        sumHeight += (double)zone.height;
      }

      double avgRadius = sumRadius / (double)zones.size();
      double ratio = sumHeight / (double)zones.size();
      if(0.0 != ratio) {
        ratio = avgRadius / ratio;
      }

      return ratio;
    }
  }
}
