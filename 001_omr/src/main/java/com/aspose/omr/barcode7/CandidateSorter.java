/*
 * Orders candidates for reading by their orientation. sortCandidates splits them by the angle of
 * each start-to-end line: near-horizontal ones, with an absolute angle up to pi/4, are sorted
 * top-first and placed before the steeper ones, which are sorted left-first. sortByOrientation
 * instead takes one angle from the midpoints of the quad's left and right edges and sorts every
 * candidate with a single comparator. Both comparators compare centers, then start points, then
 * end points, then number, and differ only in whether y or x is compared first.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class CandidateSorter
{
    /**
     * Index 0 receives candidates whose absolute line angle is at most pi/4 (about 0.785 rad) and
     * index 1 the rest; e.g. an angle of 0.5 goes to index 0, -1.2 to index 1, and exactly pi/4 to
     * index 0.
     */
    protected static List<Candidate>[] splitByAngle(List<Candidate> candidates)
    {
        // A raw ArrayList array is used because Java cannot create an array of a generic type.
        List<Candidate>[] result = new ArrayList[] { new ArrayList<Candidate>(), new ArrayList<Candidate>() };
        for (int i = 0; i < candidates.size(); i++)
        {
            Candidate candidate = candidates.get(i);
            // 45 degrees
            if (MathHelper.abs(new LineFit(candidate.startPoint, candidate.endPoint).getAngle()) <= (Math.PI / 4.0))
            {
                result[0].add(candidate);
            }
            else
            {
                result[1].add(candidate);
            }
        }

        return result;
    }


    /** Splits the candidates by angle and sorts each group.
     *
     * @param candidates   The candidates.
     * @return Candidates sorted for their orientation.
     */
    public static List<Candidate> sortCandidates(List<Candidate> candidates)
    {
        // The input list itself is not reordered; the result is a new list built from the two
        // sorted groups.
        List<Candidate> result = new ArrayList<Candidate>(candidates.size());
        List<Candidate>[] candidateGroups = splitByAngle(candidates);

        Comparator<Candidate> topFirst = new TopFirstComparator();
        Comparator<Candidate> leftFirst = new LeftFirstComparator();

        Collections.sort(candidateGroups[0], topFirst);
        Collections.sort(candidateGroups[1], leftFirst);

        // Group 0 comes first, so every near-horizontal candidate precedes every steeper one
        // regardless of position.
        result.addAll(candidateGroups[0]);
        result.addAll(candidateGroups[1]);

        return result;
    }


    public static List<Candidate> sortByOrientation(List<Candidate> candidates, QuadPoints quad)
    {
        List<Candidate> result = new ArrayList<Candidate>(candidates.size());
        // Sorting works on this copy so the caller's list keeps its order.
        result.addAll(candidates);

        // Midpoint of the quad's left edge; the next line takes the midpoint of the right edge,
        // and the line between them gives the overall angle.
        Point2 firstPoint = new Point2((quad.topLeft.getX() + quad.bottomLeft.getX()) / 2, (quad.topLeft.getY() + quad.bottomLeft.getY()) / 2);
        Point2 secondPoint = new Point2((quad.topRight.getX() + quad.bottomRight.getX()) / 2, (quad.topRight.getY() + quad.bottomRight.getY()) / 2);
        // 45 degrees
        if (MathHelper.abs(new LineFit(firstPoint, secondPoint).getAngle()) <= (Math.PI / 4.0))
        {
            Collections.sort(result, new TopFirstComparator());
        }
        else
        {
            Collections.sort(result, new LeftFirstComparator());
        }

        return result;
    }


    /**
     * Raw Comparator: compare casts both arguments to Candidate, so any other element type throws
     * ClassCastException.
     */
    protected static class TopFirstComparator implements Comparator
    {
        private static int comparePoints(Point2 point1, Point2 point2)
        {
            // Smaller y sorts first and x breaks ties, so points are ordered top to bottom, then
            // left to right.
            if (point1.getY() < point2.getY())
            {
                return -1;
            }
            else if (point1.getY() > point2.getY())
            {
                return 1;
            }
            else if (point1.getX() < point2.getX())
            {
                return -1;
            }
            else if (point1.getX() > point2.getX())
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }

        public int compareCandidates(Candidate x, Candidate y)
        {
            // Later keys are consulted only when centers are equal; number decides only when all
            // three points match.
            int result = comparePoints(x.center, y.center);

            if (0 == result)
            {
                result = comparePoints(x.startPoint, y.startPoint);
                if (0 == result)
                {
                    result = comparePoints(x.endPoint, y.endPoint);
                }

                if (0 == result)
                {
                    result = IntHelper.compare(x.number, y.number);
                }
            }

            return result;
        }


        @Override
        public int compare(Object x, Object y)
        {
            return this.compareCandidates((Candidate)x, (Candidate)y);
        }

    }


    protected static class LeftFirstComparator implements Comparator
    {
        /**
         * Same scheme as TopFirstComparator with x compared before y, so points are ordered left
         * to right, then top to bottom.
         */
        private static int comparePoints(Point2 point1, Point2 point2)
        {
            if (point1.getX() < point2.getX())
            {
                return -1;
            }
            else if (point1.getX() > point2.getX())
            {
                return 1;
            }
            else if (point1.getY() < point2.getY())
            {
                return -1;
            }
            else if (point1.getY() > point2.getY())
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }


        public int compareCandidates(Candidate x, Candidate y)
        {
            int result = comparePoints(x.center, y.center);
            if (0 == result)
            {
                result = comparePoints(x.startPoint, y.startPoint);
                if (0 == result)
                {
                    result = comparePoints(x.endPoint, y.endPoint);
                }

                if (0 == result)
                {
                    result = IntHelper.compare(x.number, y.number);
                }
            }

            return result;
        }


        @Override
        public int compare(Object x, Object y)
        {
            return this.compareCandidates((Candidate)x, (Candidate)y);
        }
    }

}
