/*
 * Pairs two detected candidates and keeps values derived from them: their midpoint, the smaller of
 * their scales, and a unit size per candidate equal to its score divided by seven. scale
 * multiplies all stored geometry by an integer factor and replaces both candidates with scaled
 * copies. translate shifts the same geometry in place on the candidate objects already held.
 * Because scaling multiplies and translation adds, call order matters: scale(2) then translate(5,
 * 0) maps x to 2x + 5, while the reverse order gives 2x + 10.
 */
package com.aspose.omr.aztec2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.flags.TypeUtil;

public class MarkerPair {
    public boolean isHorizontal;
    public boolean isVertical;
    public Candidate first;
    public Candidate second;
    public float firstUnit = 0.0F;
    public float secondUnit = 0.0F;
    public Point2 center = new Point2();
    /**
     * Holds the smaller of the two candidates' scale values despite its name; neither scale nor
     * translate changes it.
     */
    public float angle;

    public MarkerPair(Candidate first, Candidate second, boolean isHorizontal, boolean isVertical) {
        this.first = first;
        this.second = second;
        this.isHorizontal = isHorizontal;
        this.isVertical = isVertical;
        this.center = new Point2((first.center.getX() + second.center.getX()) / 2, (first.center.getY() + second.center.getY()) / 2);
        this.angle = MathHelper.min(this.first.scale, this.second.scale);
        // Each unit is one seventh of the score, so a score of 21 gives a unit of 3.
        this.firstUnit = this.first.score / 7.0F;
        this.secondUnit = this.second.score / 7.0F;
    }

    public void scale(int factor) {
        this.first = scaleRegion(this.first, factor);
        this.second = scaleRegion(this.second, factor);
        this.firstUnit *= factor;
        this.secondUnit *= factor;
        this.center.setX(this.center.getX() * factor);
        this.center.setY(this.center.getY() * factor);
    }

    private Candidate scaleRegion(Candidate region, int factor) {
        // Works on a copy made by the Candidate copy constructor; scale assigns that copy back to
        // the pair, replacing the held reference.
        Candidate scaled = new Candidate(region);

        scaled.center.setX(scaled.center.getX() * factor);
        scaled.center.setY(scaled.center.getY() * factor);
        scaled.threshold *= factor;

        // Threshold and score grow with the factor so the unit stays consistent: a score of 21 at
        // factor 2 becomes 42, and 42 / 7 = 6 matches firstUnit 3 * 2.
        scaled.score *= factor;
        scaled.outline.topLeft.setX(scaled.outline.topLeft.getX() * factor);
        scaled.outline.topLeft.setY(scaled.outline.topLeft.getY() * factor);
        scaled.outline.topRight.setX(scaled.outline.topRight.getX() * factor);
        scaled.outline.topRight.setY(scaled.outline.topRight.getY() * factor);
        scaled.outline.bottomRight.setX(scaled.outline.bottomRight.getX() * factor);
        scaled.outline.bottomRight.setY(scaled.outline.bottomRight.getY() * factor);
        scaled.outline.bottomLeft.setX(scaled.outline.bottomLeft.getX() * factor);
        scaled.outline.bottomLeft.setY(scaled.outline.bottomLeft.getY() * factor);
        for (int i = 0; i < scaled.zones.size(); i++) {
            scaled.zones.get(i).radius *= factor;
            scaled.zones.get(i).height *= factor;
            scaled.zones.get(i).center.setX(scaled.zones.get(i).center.getX() * factor);
            scaled.zones.get(i).center.setY(scaled.zones.get(i).center.getY() * factor);
            scaled.zones.get(i).topLeft.setX(scaled.zones.get(i).topLeft.getX() * factor);
            scaled.zones.get(i).topLeft.setY(scaled.zones.get(i).topLeft.getY() * factor);
            scaled.zones.get(i).bottomRight.setX(scaled.zones.get(i).bottomRight.getX() * factor);
            scaled.zones.get(i).bottomRight.setY(scaled.zones.get(i).bottomRight.getY() * factor);
            // Only Segment zones carry start and end points, and these need scaling in addition to
            // the corners, center, radius and height that every zone has.
            if (TypeUtil.isInstance(scaled.zones.get(i), Segment.class)) {
                Segment segment = (Segment) scaled.zones.get(i);

                segment.startPoint.setX(segment.startPoint.getX() * factor);
                segment.startPoint.setY(segment.startPoint.getY() * factor);
                segment.endPoint.setX(segment.endPoint.getX() * factor);
                segment.endPoint.setY(segment.endPoint.getY() * factor);
            }
        }
        return scaled;
    }

    public void translate(int dx, int dy) {
        translateRegion(this.first, dx, dy);
        translateRegion(this.second, dx, dy);
        this.center.offset(dx, dy);
    }

    /**
     * Unlike scaleRegion, this mutates the candidate itself, so any other holder of the same
     * Candidate object sees the shift.
     */
    private void translateRegion(Candidate region, int dx, int dy) {
        region.center.offset(dx, dy);
        region.outline.topLeft.offset(dx, dy);
        region.outline.topRight.offset(dx, dy);
        region.outline.bottomRight.offset(dx, dy);
        region.outline.bottomLeft.offset(dx, dy);
        for (int i = 0; i < region.zones.size(); i++) {
            region.zones.get(i).center.offset(dx, dy);
            region.zones.get(i).topLeft.offset(dx, dy);
            region.zones.get(i).bottomRight.offset(dx, dy);
            if (TypeUtil.isInstance(region.zones.get(i), Segment.class)) {
                Segment segment = (Segment) region.zones.get(i);

                segment.startPoint.offset(dx, dy);
                segment.endPoint.offset(dx, dy);
            }
        }
    }
}
