/*
 * Scores a vector against every index by pairwise elimination: each step compares the current low
 * and high indices through a cached linear term and drops one, and the last index left receives
 * the largest projection magnitude seen.
 */
package com.aspose.omr.filter;

import com.aspose.omr.collections5.ObjectList;

public class PathScorer implements ScoreFunction {

    private ScoreCache cache;
    private final int dimension;
    private final int sampleCount;

    public PathScorer(ScoreCache cache) {
        this.cache = cache;
        this.dimension = cache.getColCount();
        this.sampleCount = cache.getRowCount();
    }

    @Override
    public double[] score(ObjectList<double[]> rayEndpoints, int startIdx) {
        double[][] vectors = rayEndpoints.toArray(new double[0][]);
        return scoreRows(vectors, startIdx, new double[rayEndpoints.size()]);
    }

    public double[] scoreRows(double[][] vectors, int offset, double[] out) {
        for (int i = 0; i < vectors.length; i++) {
            out[i] = scoreAt(vectors[i], offset);
        }
        return out;
    }

    /**
     * Computes the whole score array and keeps one element, so each call pays for a full
     * elimination.
     */
    public double scoreAt(double[] vec, int index) {
        return scoreAll(vec)[index];
    }

    public double[] scoreAll(double[] vec) {
        return scoreInto(vec, new double[this.dimension]);
    }

    public double[] scoreInto(double[] vec, double[] buf) {
        return computeScores(vec, buf);
    }

    private double[] computeScores(double[] vec, double[] out) {
        int lo = 0;
        int hi = dimension - 1;
        double maxScore = Double.NEGATIVE_INFINITY;
        // Runs dimension minus one steps; with dimension 1 the loop is skipped and out[0] becomes
        // negative infinity.
        while (hi != lo) {
            LinearTerm entry = cache.getOrCreateEntry(hi, lo);
            double projection = entry.getKernel().dot(entry.getCoefficients(), vec);
            projection = projection * entry.getScale() + entry.getBias();

            // A positive projection removes lo with the negated value, otherwise hi is removed
            // with the value itself; for dimension 3, projections 0.5 then -0.2 give out = {-0.5,
            // 0.5, -0.2}.
            boolean forward = projection > 0.0;

            if (forward) {
                out[lo] = -projection;
                lo++;
                if (projection > maxScore) {
                    maxScore = projection;
                }
            } else {
                out[hi] = projection;
                hi--;
                if (-projection > maxScore) {
                    maxScore = -projection;
                }
            }
        }
        out[hi] = maxScore;
        return out;
    }
}
