/*
 * Turns groups of zones into line candidates and keeps only those whose shape passes limits that
 * depend on the quality level. buildCandidate merges the zones with PointGroupFitter.mergeCluster
 * and replaces the center with the rounded mean of the zone centers. It then hands the result to
 * accept, which first checks the projected spread of the zone centers against the candidate's
 * threshold and then checks its score and scale. The constructor sets the limits once from the
 * quality level, the scale and the strict flag, and copy builds a new filter through the copy
 * constructor.
 */
package com.aspose.omr.linescan;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.DefaultZoneSplitter;
import com.aspose.omr.curve.LineGrouper;
import com.aspose.omr.curve.PointGroupFitter;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZoneSplitter;

import java.util.List;

class CandidateFilter extends DefaultZoneSplitter {
  /**
   * minRatio and maxRatio are factors on candidate.threshold that bound the spread; minLength
   * bounds candidate.score and minFill bounds candidate.scale.
   */
  private float minRatio;
  private float maxRatio;
  private float minLength;
  private float minFill;
  /**
   * Used only in the relaxed branch of accept: a candidate with scale at least STRICT_RATIO and
   * score at least MIN_SPAN passes without the minLength and minFill test.
   */
  private static final float STRICT_RATIO = 0.83F;
  private static final float MIN_SPAN = 14.0F;
  private boolean strict;
  private boolean highQuality;

  public CandidateFilter(CancelCheck cancelCheck, QualityLevel quality, float scale, boolean strict, LineGrouper.GroupingOptions options) {
    super(cancelCheck,options);
    switch(quality){
      case LOW:
        this.minRatio = 0.33F;
        this.maxRatio = 1.8F;
        this.minFill = 0.68F;
        break;
      case HIGH:
        this.minRatio = 0.4F;
        this.maxRatio = 1.6F;
        this.minFill = 0.77F;
        break;
      default:
        this.minRatio = 0.4F;
        this.maxRatio = 1.6F;
        this.minFill = 0.72F;
    }
    // LineScanner passes penWidth as scale, so a pen width of 2 gives a minimum score of 14.
    this.minLength = 7.0F * scale;
    this.strict = strict;
    this.highQuality =  quality == QualityLevel.HIGH;
  }

  public CandidateFilter(CandidateFilter other){
    super(other);
    this.minRatio = other.minRatio;
    this.maxRatio = other.maxRatio;
    this.minLength = other.minLength;
    this.minFill = other.minFill;
  }

  @Override
  public Candidate buildCandidate(List<Zone> zones, ByteBitmap bitmap) {
    Candidate candidate = PointGroupFitter.mergeCluster(zones);
    candidate.center = centroid(candidate.zones);
    return accept(candidate);
  }

  private Candidate accept(Candidate candidate) {
    double spread = computeSpread(candidate);
    // At default quality with threshold 20, spreads from 8 to 32 are kept; anything outside that
    // range returns null before score and scale are looked at.
    if (!(spread < (double)(candidate.threshold * this.minRatio)) && !(spread > (double) (candidate.threshold * this.maxRatio))) {
      // The relaxed branch applies only when the quality is not HIGH and strict is false;
      // otherwise, or when the relaxed test fails, the minLength and minFill test decides.
      if (!this.highQuality && (!this.strict && candidate.scale >= STRICT_RATIO && candidate.score >= MIN_SPAN)) {
        return candidate;
      } else if (candidate.score >= this.minLength && candidate.scale >= this.minFill) {
        return candidate;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Integer centroid rounded half up, as aztec2.LineFinder.averagePoint: centers with x 3 and 4
   * give 4.
   */
  private static Point2 centroid(List<Zone> zones) {
    int sumX = 0;
    int sumY = 0;
    for(int i = 0; i < zones.size(); ++i){
      sumX += zones.get(i).center.getX();
      sumY += zones.get(i).center.getY();
    }

    return new Point2((int)((double)sumX / zones.size() + 0.5D), (int)((double)sumY / zones.size() + 0.5D));
  }

  // 将各区域中心投影到主方向直线上，返回投影点的最大跨度
  private double computeSpread(Candidate candidate) {
    // An empty zone list gives spread 0, which accept rejects whenever threshold times minRatio is
    // positive.
    if(candidate.zones.size() == 0)
    {
      return 0.0;
    }
    else
    {
      Point2 start = candidate.zones.get(0).topLeft;
      Point2 end = candidate.zones.get(0).bottomRight;
      // The direction comes only from the first zone's corner-to-corner line; every center is
      // projected onto a line at that angle through the candidate center.
      double angle = GeometryUtils.normalizeAngle(new LineFit(start, end).getAngle());
      ObjectList projected = new ObjectList();

      for(int i = 0; i < candidate.zones.size(); ++i) {
        PointF point = GeometryUtils.toFloatPoint(candidate.zones.get(i).center);
        point = GeometryUtils.projectPoint(point, GeometryUtils.lineThroughPoint2(angle, candidate.center));
        projected.addItem(point);
      }

      // Two passes: the first finds the projected point farthest from the first one, the second
      // the largest distance from that point; for points along one line this is their full extent.
      double maxDistance = 0.0;
      int farthest = 0;

      for(int i = 0; i < projected.size(); ++i) {
        double distance = GeometryUtils.distance((PointF)projected.getItem(i), (PointF)projected.getItem(0));
        if ((distance > maxDistance)) {
          maxDistance = distance;
          farthest = i;
        }
      }

      double spread = 0.0;

      for(int i = 0; i < projected.size(); ++i) {
        double distance = GeometryUtils.distance((PointF)projected.getItem(i), (PointF)projected.getItem(farthest));
        if ((distance > spread)) {
          spread = distance;
        }
      }

      // Projections 9 apart give a spread of 10.
      return spread + 1.0;
    }
  }

  @Override
  public ZoneSplitter copy() {
    return new CandidateFilter(this);
  }
}
