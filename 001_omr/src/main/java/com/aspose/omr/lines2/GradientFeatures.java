/*
 * Refines four directional response maps by adding, for each pixel, the same-direction responses
 * of nearby pixels. For each direction, a helper samples that map one to three pixels away on both
 * sides along a fixed axis: horizontal for the vertical map, vertical for the horizontal map, and
 * one diagonal for each angle map. The helper returns zero unless both sides carry that direction
 * in the primary or secondary direction maps. computeFeatures blends each centre value with this
 * neighbour term, and computeFeatureMap applies it to a copy of the maps, leaving a three-pixel
 * border unchanged.
 */
package com.aspose.omr.lines2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap4.FloatBitmap;

class GradientFeatures {
    /**
     * Returns zero unless one map, primary or secondary, marks Vertical at distance 1 or 2 on both
     * the left and the right by itself. For example, primary Vertical only at x-1 and secondary
     * Vertical only at x+2 still gives zero.
     */
    private static float verticalResponse(DirectionMaps map, int x, int y) {
        if ((map.getPrimaryDir(x - 2, y) != LineDirection.Vertical && map.getPrimaryDir(x - 1, y) != LineDirection.Vertical || map.getPrimaryDir(x + 2, y) != LineDirection.Vertical && map.getPrimaryDir(x + 1, y) != LineDirection.Vertical) && (map.getSecondaryDir(x - 2, y) != LineDirection.Vertical && map.getSecondaryDir(x - 1, y) != LineDirection.Vertical || map.getSecondaryDir(x + 2, y) != LineDirection.Vertical && map.getSecondaryDir(x + 1, y) != LineDirection.Vertical))
            return 0.0F;

        FloatBitmap verticalMap = map.getVerticalMap();
        // Weights 0.24, 0.16 and 0.1 for distances 1, 2 and 3 add up to 0.5 per side and 1.0 in
        // total, so the result is a weighted mean of six neighbours. computeFeatureMap only calls
        // it three or more pixels from every edge.
        return verticalMap.getValue(x - 3, y) * 0.1F
                + verticalMap.getValue(x - 2, y) * 0.16F
                + verticalMap.getValue(x - 1, y) * 0.24F
                + verticalMap.getValue(x + 3, y) * 0.1F
                + verticalMap.getValue(x + 2, y) * 0.16F
                + verticalMap.getValue(x + 1, y) * 0.24F;
    }

    /**
     * Same test and weights as verticalResponse, but the neighbours lie above and below the pixel
     * instead of left and right.
     */
    private static float horizontalResponse(DirectionMaps map, int x, int y) {
        if ((map.getPrimaryDir(x, y - 2) != LineDirection.Horizontal && map.getPrimaryDir(x, y - 1) != LineDirection.Horizontal || map.getPrimaryDir(x, y + 2) != LineDirection.Horizontal && map.getPrimaryDir(x, y + 1) != LineDirection.Horizontal) && (map.getSecondaryDir(x, y - 2) != LineDirection.Horizontal && map.getSecondaryDir(x, y - 1) != LineDirection.Horizontal || map.getSecondaryDir(x, y + 2) != LineDirection.Horizontal && map.getSecondaryDir(x, y + 1) != LineDirection.Horizontal))
            return 0.0F;

        FloatBitmap horizontalMap = map.getHorizontalMap();
        return horizontalMap.getValue(x, y - 3) * 0.1F
                + horizontalMap.getValue(x, y - 2) * 0.16F
                + horizontalMap.getValue(x, y - 1) * 0.24F
                + horizontalMap.getValue(x, y + 3) * 0.1F
                + horizontalMap.getValue(x, y + 2) * 0.16F
                + horizontalMap.getValue(x, y + 1) * 0.24F;
    }

    /**
     * Neighbours lie on the diagonal through (x-k, y-k) and (x+k, y+k).
     */
    private static float diagonal45Response(DirectionMaps map, int x, int y) {
        if ((map.getPrimaryDir(x - 2, y - 2) != LineDirection.Angle45 && map.getPrimaryDir(x - 1, y - 1) != LineDirection.Angle45 || map.getPrimaryDir(x + 2, y + 2) != LineDirection.Angle45 && map.getPrimaryDir(x + 1, y + 1) != LineDirection.Angle45) && (map.getSecondaryDir(x - 2, y - 2) != LineDirection.Angle45 && map.getSecondaryDir(x - 1, y - 1) != LineDirection.Angle45 || map.getSecondaryDir(x + 2, y + 2) != LineDirection.Angle45 && map.getSecondaryDir(x + 1, y + 1) != LineDirection.Angle45))
            return 0.0F;

        FloatBitmap angle45Map = map.getAngle45Map();
        return angle45Map.getValue(x - 3, y - 3) * 0.1F
                + angle45Map.getValue(x - 2, y - 2) * 0.16F
                + angle45Map.getValue(x - 1, y - 1) * 0.24F
                + angle45Map.getValue(x + 3, y + 3) * 0.1F
                + angle45Map.getValue(x + 2, y + 2) * 0.16F
                + angle45Map.getValue(x + 1, y + 1) * 0.24F;
    }

    /**
     * Neighbours lie on the opposite diagonal, through (x+k, y-k) and (x-k, y+k).
     */
    private static float diagonal135Response(DirectionMaps map, int x, int y) {
        if ((map.getPrimaryDir(x - 2, y + 2) != LineDirection.Angle135 && map.getPrimaryDir(x - 1, y + 1) != LineDirection.Angle135 || map.getPrimaryDir(x + 2, y - 2) != LineDirection.Angle135 && map.getPrimaryDir(x + 1, y - 1) != LineDirection.Angle135) && (map.getSecondaryDir(x - 2, y + 2) != LineDirection.Angle135 && map.getSecondaryDir(x - 1, y + 1) != LineDirection.Angle135 || map.getSecondaryDir(x + 2, y - 2) != LineDirection.Angle135 && map.getSecondaryDir(x + 1, y - 1) != LineDirection.Angle135))
            return 0.0F;

        FloatBitmap angle135Map = map.getAngle135Map();
        return angle135Map.getValue(x + 3, y - 3) * 0.1F
                + angle135Map.getValue(x + 2, y - 2) * 0.16F
                + angle135Map.getValue(x + 1, y - 1) * 0.24F
                + angle135Map.getValue(x - 3, y + 3) * 0.1F
                + angle135Map.getValue(x - 2, y + 2) * 0.16F
                + angle135Map.getValue(x - 1, y + 1) * 0.24F;
    }

    /**
     * The returned order is horizontal, 45, vertical, 135, and computeFeatureMap relies on it when
     * writing indices 0 to 3 back. Each entry blends the pixel's own map value with its neighbour
     * response, so a zero response still passes the centre value to blend.
     */
    public static float[] computeFeatures(DirectionMaps map, int x, int y) {
        return new float[]{
                MathHelper.blend(map.getHorizontalMap().getValue(x, y), horizontalResponse(map, x, y)),
                MathHelper.blend(map.getAngle45Map().getValue(x, y), diagonal45Response(map, x, y)),
                MathHelper.blend(map.getVerticalMap().getValue(x, y), verticalResponse(map, x, y)),
                MathHelper.blend(map.getAngle135Map().getValue(x, y), diagonal135Response(map, x, y))
        };
    }

    public static DirectionMaps computeFeatureMap(DirectionMaps src) {
        // All four maps are copied first so that the border pixels skipped below keep their source
        // values.
        DirectionMaps result = new DirectionMaps(src.getWidth(), src.getHeight(), src.getRadius());

        for (int y = 0; y < result.getHeight(); ++y) {
            for (int x = 0; x < result.getWidth(); ++x) {
                result.getAngle135Map().setValue(x, y, src.getAngle135Map().getValue(x, y));
                result.getAngle45Map().setValue(x, y, src.getAngle45Map().getValue(x, y));
                result.getHorizontalMap().setValue(x, y, src.getHorizontalMap().getValue(x, y));
                result.getVerticalMap().setValue(x, y, src.getVerticalMap().getValue(x, y));
            }
        }

        // result gets its own dominant directions from the copied values. computeFeatures below
        // still reads src, so features depend only on the unmodified input and not on scan order.
        result.computeDominantDirections();

        for (int y = 0; y < result.getHeight(); ++y) {
            for (int x = 0; x < result.getWidth(); ++x) {
                // Skips a three-pixel margin because the responses read up to three pixels away.
                // For width 10 only x = 3 to 6 are refined, and x = 6 reads x + 3 = 9, the last
                // column.
                if (x <= 2 || x >= result.getWidth() - 3 || y <= 2 || y >= result.getHeight() - 3)
                    continue;
                float[] features = computeFeatures(src, x, y);
                result.getHorizontalMap().setValue(x, y, features[0]);
                result.getAngle45Map().setValue(x, y, features[1]);
                result.getVerticalMap().setValue(x, y, features[2]);
                result.getAngle135Map().setValue(x, y, features[3]);
            }
        }

        return result;
    }
}
