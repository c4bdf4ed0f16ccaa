/*
 * Reads binary image pixels along each anchor's box border and returns the mean of the five dark
 * shares as a float.
 */
package com.aspose.omr;

/**
 * Scores how solid the edges of the five anchors are: the share of dark pixels along the border
 * of each anchor's bounding box, averaged. Solid squares score near 1, rings and letters lower.
 */
class EdgeScoreCalculator implements FeatureScorer {
    private final BinaryImage image;

    EdgeScoreCalculator(BinaryImage image) {
        this.image = image;
    }

    @Override
    public float score(PointQuad quad) {
        // Each of the five anchors weighs the same in the mean.
        Anchor[] anchors = new Anchor[]{quad.topLeft, quad.topRight, quad.bottomLeft, quad.bottomRight, quad.center};
        double sum = 0.0D;
        for (Anchor anchor : anchors) {
            sum += edgeShare(anchor.getBounds());
        }
        return (float) (sum / anchors.length);
    }

    private double edgeShare(BoundingBox box) {
        int left = (int) box.getLeft();
        int top = (int) box.getTop();
        // The far edge is clipped to the image and made inclusive: left 10 and width 5 give right
        // 14.
        int right = Math.min(image.getWidth(), (int) (box.getLeft() + box.getWidth())) - 1;
        int bottom = Math.min(image.getHeight(), (int) (box.getTop() + box.getHeight())) - 1;
        int dark = 0;
        int total = 0;
        for (int x = left; x <= right; x++) {
            // Corner pixels are counted by both loops, so a 5 by 5 box gives 20 samples, not 16.
            dark += isDark(x, top) + isDark(x, bottom);
            total += 2;
        }
        for (int y = top; y <= bottom; y++) {
            dark += isDark(left, y) + isDark(right, y);
            total += 2;
        }
        // An empty range leaves total 0, which scores 0 rather than dividing by zero.
        return total == 0 ? 0.0D : (double) dark / total;
    }

    private int isDark(int x, int y) {
        // Pixels are indexed row first, and any nonzero value counts as dark.
        return image.getPixels()[y][x] != 0 ? 1 : 0;
    }
}
