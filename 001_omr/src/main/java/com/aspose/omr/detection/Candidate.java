/*
 * Holds one detection candidate in four mutable fields set through the constructor or the setters;
 * nothing is checked, so any of them may be null.
 */
package com.aspose.omr.detection;

import com.aspose.omr.binarize2.Polygon;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.contour.Marker;

import java.util.List;

/**
 * A possible symbol location: its quad, points, score and contour.
 */
class Candidate {
    private Polygon contour;
    private QuadPoints quad;
    private List<Marker> points;
    /**
     * Besides ranking, QuadFinder uses this value as a length, and its tolerances are fractions of
     * it.
     */
    private double score;

    public Polygon getContour() {
        return contour;
    }

    public void setContour(Polygon contour) {
        this.contour = contour;
    }

    public QuadPoints getQuad() {
        return quad;
    }

    public void setQuad(QuadPoints quad) {
        this.quad = quad;
    }

    public List<Marker> getPoints() {
        return points;
    }

    public void setPoints(List<Marker> points) {
        this.points = points;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public Candidate(QuadPoints quad, List<Marker> points, double score, Polygon contour) {
        setQuad(quad);
        setPoints(points);
        setScore(score);
        setContour(contour);
    }
}
