/*
 * Keeps a mark's centre, two axis angles, sizes along them and kind. The angle of the second axis
 * is stored in the field named length. A mark is built either from a found candidate, taking its
 * pose from the candidate's outline, or directly from given values. The getters return the stored
 * centre object itself.
 */
package com.aspose.omr.linescan;

import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.curve.Candidate;

/**
 * A found mark: its center, the angles of its two axes and its size along them. Kind 0 is the
 * compact mark, kind 1 the full one.
 */
public class Mark {
  private Point2 center;
  private double theta;
  private double length;
  private float width;
  private float height;
  private int kind;

  /**
   * theta is the angle of the outline's top side, length the angle of its left side; width and
   * height are the lengths of those sides.
   */
  public Mark(Candidate candidate, int kind) {
    // The centre is copied, so later changes to the candidate's point do not move the mark.
    this.center = candidate.center.copy();
    this.kind = kind;
    QuadPoints outline = candidate.outline;
    if (outline != null) {
      // Both angles come from LineFit, so they follow its angle convention.
      this.theta = new LineFit(outline.topLeft, outline.topRight).getAngle();
      this.length = new LineFit(outline.topLeft, outline.bottomLeft).getAngle();
      this.width = (float) Math.hypot(outline.topRight.getX() - outline.topLeft.getX(), outline.topRight.getY() - outline.topLeft.getY());
      this.height = (float) Math.hypot(outline.bottomLeft.getX() - outline.topLeft.getX(), outline.bottomLeft.getY() - outline.topLeft.getY());
    } else {
      // Without an outline, theta stays 0 and the second axis is set a quarter turn away, giving
      // upright axes.
      this.length = Math.PI / 2;
      // The candidate's score serves as the size along both axes.
      this.width = candidate.score;
      this.height = candidate.score;
    }
  }

  /**
   * A mark with the given pose: the angles of its two axes and the module size along each.
   */
  public Mark(Point2 center, double theta, double length, float width, float height, int kind) {
    this.center = center.copy();
    this.theta = theta;
    this.length = length;
    this.width = width;
    this.height = height;
    this.kind = kind;
  }

  public Point2 getCenter() {
    return center;
  }

  public double getTheta() {
    return theta;
  }

  public double getLength() {
    return length;
  }

  public float getWidth() {
    return width;
  }

  public float getHeight() {
    return height;
  }

  public int getKind() {
    return kind;
  }
}
