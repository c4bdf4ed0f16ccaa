/*
 * Pairs a list of start candidates with a list of stop candidates and keeps two quadrilaterals
 * built from their upper and lower extents. Every constructor and each add method recomputes both
 * paths, so they follow the lists as long as the lists are changed through those methods. Editing
 * starts or stops directly leaves startPath and stopPath unchanged until the next add call.
 */
package com.aspose.omr.lines;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.curve.Candidate;

import java.util.ArrayList;
import java.util.List;

public class UnionPair
{
    public List<Candidate> starts = new ArrayList<Candidate>();
    public List<Candidate> stops = new ArrayList<Candidate>();

    public QuadPoints startPath = null;
    public QuadPoints stopPath = null;

    // Start path runs from the upper start extent to the lower stop extent,
    // stop path from the lower start extent to the upper stop extent.
    protected void computePaths()
    {
        // The lower start extent and upper stop extent feed stopPath, while upperStart and the
        // lower stop extent feed startPath.
        LineSegment upperStart = LineMerger.upperExtent(this.starts);
        LineSegment lowerStart = LineMerger.lowerExtent(this.starts);
        LineSegment upperStop = LineMerger.upperExtent(this.stops);

        this.startPath = GeometryUtils.quadFromSegments(upperStart, LineMerger.lowerExtent(this.stops));
        this.stopPath = GeometryUtils.quadFromSegments(lowerStart, upperStop);
    }

    public UnionPair(List<Candidate> starts, List<Candidate> stops)
    {
        // Both lists are checked before anything is copied, so an empty side throws
        // ArgumentException and leaves no half-filled object.
        if (starts.size() > 0 && stops.size() > 0) {
            this.starts.addAll(starts);
            this.stops.addAll(stops);
            this.computePaths();
        }
        else {
            throw new ArgumentException("Start and Stop unions must have at least one element.");
        }
    }

    public UnionPair(Candidate start, Candidate stop)
    {
        // No emptiness check here: each list gets exactly one element, which may be null if a null
        // candidate is passed.
        this.starts.add(start);
        this.stops.add(stop);
        this.computePaths();
    }

    public UnionPair(UnionPair another)
    {
        // Builds new Candidate objects from the source's, so the two pairs share no Candidate
        // instances; the paths are then recomputed rather than copied.
        for (int i = 0; i < another.starts.size(); i++) this.starts.add(new Candidate(another.starts.get(i)));
        for (int i = 0; i < another.stops.size(); i++) this.stops.add(new Candidate(another.stops.get(i)));
        this.computePaths();
    }

    /**
     * Each add call triggers a full path recomputation; adding many candidates through the list
     * forms costs one recomputation instead of one per element.
     */
    public void addStarts(List<Candidate> starts)
    {
        this.starts.addAll(starts);
        this.computePaths();
    }

    public void addStops(List<Candidate> stops)
    {
        this.stops.addAll(stops);
        this.computePaths();
    }

    public void addStart(Candidate start)
    {
        this.starts.add(start);
        this.computePaths();
    }

    public void addStop(Candidate stop)
    {
        this.stops.add(stop);
        this.computePaths();
    }
}
