/*
 * Turns a grid of tile scores into groups of tiles and then filters them. generate scans tiles in
 * row order and, from each untaken tile at or above threshold, grows a group breadth-first with a
 * queue, so within one run each tile joins at most one group. selectByThreshold keeps the groups
 * whose mean score is high enough. removeOverlaps can take groups from several runs and gives each
 * shared grid cell to a single group.
 */
package com.aspose.omr.segmentation;

import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Groups the tiles of one direction profile into candidates: each tile at or above the threshold
 * seeds a group that grows into 8-connected tiles scoring at least ratio times the seed.
 */
class CandidateGenerator
{
    /**
     * Fraction of the seed's score that a neighbour must reach to join the seed's group.
     */
    private final float ratio;

    private final float threshold;

    public CandidateGenerator(float ratio, float threshold)
    {
        this.ratio = ratio;
        this.threshold = threshold;
    }

    /**
     * @param profile tile scores of the grid, row by row
     * @param radius pixel size of one tile
     * @param width tiles per grid row
     * @param direction direction the profile belongs to
     * @param listener told of each candidate, may be null
     */
    public ObjectList<TileCandidate> generate(double[] profile, int radius, int width, int direction,
                                              CancelCheck cancel, ScoreListener listener)
    {
        ObjectList<TileCandidate> result = new ObjectList<TileCandidate>();
        if (profile == null || width <= 0)
            return result;
        // Integer division drops a partial last row: 10 scores with width 4 give height 2, so
        // tiles 8 and 9 are never visited.
        int height = profile.length / width;
        // Set when a tile is queued, so no tile is queued twice and groups from one run never
        // share a tile.
        boolean[] taken = new boolean[profile.length];
        ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
        for (int seed = 0; seed < width * height; seed++)
        {
            if (taken[seed] || profile[seed] < threshold)
                continue;
            // Runs once per seed, before its group is grown; cancel must not be null.
            cancel.checkCancelled(true);
            // The limit is relative to the seed: a seed of 0.8 with ratio 0.5 lets neighbours
            // scoring 0.4 or more join.
            double limit = profile[seed] * ratio;
            ObjectList<ScoredPoint> points = new ObjectList<ScoredPoint>();
            // Marked before queuing so no neighbour's scan can add the seed again.
            taken[seed] = true;
            queue.add(seed);
            while (!queue.isEmpty())
            {
                int index = queue.poll();
                int x = index % width;
                int y = index / width;
                ScoredPoint point = new ScoredPoint();
                point.setX(x);
                point.setY(y);
                point.setScale(radius);
                point.setScore(profile[index]);
                points.add(point);
                // Visits all eight neighbours; the centre tile is already taken, so the taken test
                // skips it.
                for (int dy = -1; dy <= 1; dy++)
                    for (int dx = -1; dx <= 1; dx++)
                    {
                        int nx = x + dx, ny = y + dy;
                        if (nx < 0 || ny < 0 || nx >= width || ny >= height)
                            continue;
                        int next = ny * width + nx;
                        // The profile > 0 test keeps zero and negative tiles out even when limit
                        // is 0 or below, as with ratio 0.
                        if (!taken[next] && profile[next] > 0 && profile[next] >= limit)
                        {
                            taken[next] = true;
                            queue.add(next);
                        }
                    }
            }
            // points are in breadth-first order, from the seed outward.
            TileCandidate candidate = new TileCandidate(direction, radius, points);
            result.add(candidate);
            if (listener != null)
                listener.candidateFound(direction, candidate.getScore(), points.size());
        }
        return result;
    }

    /** Keeps the candidates whose mean point score is at least the threshold. */
    public static ObjectList<TileCandidate> selectByThreshold(ObjectList<TileCandidate> candidates, float threshold)
    {
        ObjectList<TileCandidate> result = new ObjectList<TileCandidate>();
        for (TileCandidate candidate : candidates)
            if (candidate.getPoints().size() > 0 && candidate.getScore() / candidate.getPoints().size() >= threshold)
                result.add(candidate);
        return result;
    }

    /**
     * Where candidates share tiles, each shared tile stays with the candidate of the larger total
     * score; candidates left without tiles are dropped.
     */
    public static ObjectList<TileCandidate> removeOverlaps(ObjectList<TileCandidate> candidates)
    {
        Map<Long, TileCandidate> owner = new HashMap<Long, TileCandidate>();
        for (TileCandidate candidate : candidates)
            for (ScoredPoint p : candidate.getPoints())
            {
                // Packs y into the high 32 bits and x into the low 32, so the same grid cell in
                // different candidates gives the same key; masking x keeps a negative x out of the
                // y bits.
                long key = ((long)p.getY() << 32) | (p.getX() & 0xffffffffL);
                TileCandidate current = owner.get(key);
                // Strict less-than, so on equal totals the candidate earlier in the list keeps the
                // tile; scores are the full totals before any tiles are removed.
                if (current == null || current.getScore() < candidate.getScore())
                    owner.put(key, candidate);
            }
        ObjectList<TileCandidate> result = new ObjectList<TileCandidate>();
        for (TileCandidate candidate : candidates)
        {
            ObjectList<ScoredPoint> kept = new ObjectList<ScoredPoint>();
            for (ScoredPoint p : candidate.getPoints())
                if (owner.get(((long)p.getY() << 32) | (p.getX() & 0xffffffffL)) == candidate)
                    kept.add(p);
            if (kept.size() > 0)
            {
                // A copy is made so the input candidates and their point lists stay unchanged.
                TileCandidate copy = new TileCandidate(candidate);
                copy.setPoints(kept);
                result.add(copy);
            }
        }
        return result;
    }
}
