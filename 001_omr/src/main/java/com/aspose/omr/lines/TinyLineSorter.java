package com.aspose.omr.lines;

import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.curve.Candidate;

import java.util.List;

/**
 * Picks the outermost edges of a set of line candidates.
 */
public class TinyLineSorter
{
    /** The top edge of the candidate whose outline reaches highest (smallest y). */
    public static LineSegment upperExtent(List<Candidate> candidates)
    {
        Candidate best = candidates.get(0);
        for (Candidate c : candidates)
        {
            if (top(c) < top(best))
                best = c;
        }
        return new LineSegment(best.outline.topLeft, best.outline.topRight);
    }

    /** The bottom edge of the candidate whose outline reaches lowest (largest y). */
    public static LineSegment lowerExtent(List<Candidate> candidates)
    {
        Candidate best = candidates.get(0);
        for (Candidate c : candidates)
        {
            if (bottom(c) > bottom(best))
                best = c;
        }
        return new LineSegment(best.outline.bottomLeft, best.outline.bottomRight);
    }

    private static int top(Candidate c)
    {
        return Math.min(c.outline.topLeft.getY(), c.outline.topRight.getY());
    }

    private static int bottom(Candidate c)
    {
        return Math.max(c.outline.bottomLeft.getY(), c.outline.bottomRight.getY());
    }
}
