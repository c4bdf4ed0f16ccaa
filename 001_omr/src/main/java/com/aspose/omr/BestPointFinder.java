/*
 * Picks the highest-scoring corner quad from the anchors of a binary image. Candidates come from a
 * PointSequence centred on the image. Each candidate is scored as a weighted sum of five feature
 * scorers. The score is written onto the quad before it is compared with the current best.
 */
package com.aspose.omr;

import com.aspose.omr.collections5.ObjectList;

class BestPointFinder {

    /**
     * Holds the winner as a field, so it persists between calls to findBest. It stays null if the
     * first call yields no candidates.
     */
    private PointQuad best;
    private FeatureScorer[] scorers;
    private float[] weights;
    private final BinaryImage config;

    BestPointFinder(BinaryImage config) {
        this.config = config;
        initScorers(config);
    }

    PointQuad findBest(ObjectList<Anchor> anchors) {
        PointQuad it;
        for (PointQuad iteratorVariable0 : getCandidates(anchors)) {
            it = iteratorVariable0;
            float score = computeScore(it);
            if (best == null) {
                best = it;
            } else if (score > best.score) {
                best = it;
            }
        }
        return best;
    }

    private float computeScore(PointQuad quad) {
        float finalScore = (float) 0.0;
        for (int i = 0; i < scorers.length; i++) {
            finalScore += scorers[i].score(quad) * weights[i];
        }
        quad.score = finalScore;
        return finalScore;
    }

    private Iterable<PointQuad> getCandidates(ObjectList<Anchor> anchors) {
        // For an 800 by 600 image the centre is (400.0, 300.0). Dividing by 2.0D keeps the half
        // pixel for odd sizes.
        Point2D2 center = new Point2D2(config.getWidth() / 2.0D, config.getHeight() / 2.0D);
        return new PointSequence(anchors, center);
    }

    private void initScorers(BinaryImage config) {
        // Weights pair with scorers by index, so a quad scores 1.5*s0 + s1 + 0.5*s2 + 1.5*s3 + s4.
        // Both arrays must keep the same length because computeScore reads weights by the scorer
        // index.
        scorers = new FeatureScorer[5];
        weights = new float[5];
        scorers[0] = new AverageScoreCalculator();
        weights[0] = 1.5f;
        scorers[1] =
                new DeviationScoreCalculator();
        weights[1] = 1.0f;
        scorers[2] = new OverlapPenalty(this.config);
        weights[2] = 0.5f;
        scorers[3] = new EdgeScoreCalculator(this.config);
        weights[3] = 1.5f;
        scorers[4] = new CornerPositionScorer(this.config);
        weights[4] = 1.0f;
    }
}
