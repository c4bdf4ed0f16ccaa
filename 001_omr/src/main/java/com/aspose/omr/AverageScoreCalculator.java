/*
 * Scores a quad as the plain mean of its five anchors' scores, the four corners plus the center;
 * corner scores of 1 and a center score of 0.5 give 4.5 / 5 = 0.9.
 */
package com.aspose.omr;

class AverageScoreCalculator implements FeatureScorer {
    @Override
    public float score(PointQuad quad) {
        Anchor[] anchors = new Anchor[]{quad.topLeft, quad.topRight, quad.bottomLeft, quad.bottomRight, quad.center};

        double sum = 0.0D;

        for (Anchor anchor : anchors) {
            sum += anchor.getScore();
        }

        return (float) (sum / 5.0D);
    }
}
