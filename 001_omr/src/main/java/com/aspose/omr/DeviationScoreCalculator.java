/*
 * Scores how evenly sized a quad's anchors are as a penalty where 0 is a perfect match: the worst
 * relative deviation of the four corner values from their mean, plus how far the center value
 * falls from 1.385 times that mean.
 */
package com.aspose.omr;

class DeviationScoreCalculator implements FeatureScorer {
    @Override
    public float score(PointQuad quad) {
        // Java evaluates left to right, so computeMinDeviation runs first and sets mean before
        // computeSpreadPenalty reads it; swapped, the penalty would use the mean left from the
        // previous call (0 on the first).
        return 0.0F + this.computeMinDeviation(quad) + this.computeSpreadPenalty(quad);
    }

    private float computeSpreadPenalty(PointQuad quad) {
        float expected = this.mean * 1.385F;
        return this.relativeDeviation(quad.center, expected);
    }

    private float computeMinDeviation(PointQuad quad) {
        float result = 0.0F;
        this.mean = (this.metricValue(quad.topLeft) + this.metricValue(quad.topRight) + this.metricValue(quad.bottomLeft) + this.metricValue(quad.bottomRight)) / 4.0F;
        result = Math.min(result, this.relativeDeviation(quad.topLeft, this.mean));
        result = Math.min(result, this.relativeDeviation(quad.topRight, this.mean));
        result = Math.min(result, this.relativeDeviation(quad.bottomLeft, this.mean));
        result = Math.min(result, this.relativeDeviation(quad.bottomRight, this.mean));
        return result;
    }

    /**
     * Corner values 10, 10, 10 and 14 give mean 11 and deviations of -1/11 and -3/11, so the
     * minimum is about -0.27. An expected value of 0 makes this a float division by zero, giving
     * NaN or an infinity.
     */
    private float relativeDeviation(Anchor anchor, float expected) {
        return 0.0F - Math.abs(expected - this.metricValue(anchor)) / expected;
    }

    private float metricValue(Anchor anchor) {
        return (float) anchor.getValue();
    }

    private float mean;
    private static final float DEVIATION_FACTOR = 1.385F;
}
