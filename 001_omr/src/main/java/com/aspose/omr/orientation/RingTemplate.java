/*
 * Builds, once at class load, the sampling geometry of the orientation ring. Each module's centre
 * is computed in reference-quad units, and from it a start and an end point on the ray from the
 * finder centre. The point lists are filled in MODULES order, matching the 18 entries of pattern,
 * so index i in each describes the same module.
 */
package com.aspose.omr.orientation;

import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.bitmap.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The orientation ring of a MaxiCode symbol: the 18 modules of the six 3-module orientation
 * patterns around the central finder (ISO/IEC 16023), in the frame of the search quad.
 * <p>
 * The reference quad is the 30 x 33 module symbol, 25.5 by 24.36 units as in the search quad of
 * CodeLocator; odd rows are shifted right by half a module. The modules are ordered clockwise
 * (on a y-down image) from the pattern right of the finder, three per pattern, so turning the
 * symbol by 60 degrees moves each module three places on.
 * </p>
 */
class RingTemplate {

    private static final float WIDTH = 25.5F;
    private static final float HEIGHT = 24.36F;

    /**
     * Row and column of the ring modules; the finder centre is the module at row 16, column 14.
     */
    private static final int[][] MODULES = {
            {16, 20}, {16, 21}, {17, 20},
            {22, 17}, {23, 17}, {23, 16},
            {22, 11}, {23, 10}, {22, 10},
            {16, 8}, {16, 7}, {15, 7},
            {10, 11}, {9, 10}, {9, 11},
            {10, 17}, {9, 17}, {10, 18}
    };

    /**
     * The expected sample of each ring module: 0 for a dark module, 255 for a light one.
     */
    public static final byte[] pattern = {
            0, (byte) 255, 0,
            0, 0, (byte) 255,
            (byte) 255, 0, 0,
            0, (byte) 255, 0,
            0, 0, 0,
            (byte) 255, (byte) 255, (byte) 255
    };

    /**
     * The module centres pulled 10 % towards the finder centre, and pushed 10 % away from it: the
     * sampling runs from the one to the other to allow for an error in the estimated size.
     */
    public static final List<PointF> startPoints = new ArrayList<PointF>();
    /**
     * Declared above the static block so the lists exist when it fills them; Java runs static
     * initializers in textual order.
     */
    public static final List<PointF> endPoints = new ArrayList<PointF>();

    public static final QuadDoubles referenceQuad = new QuadDoubles(new PointF(0, 0), new PointF(WIDTH, 0),
            new PointF(WIDTH, HEIGHT), new PointF(0, HEIGHT));

    static {
        // The finder centre lies at (12.325, 12.18): x = 14.5 * 25.5 / 30, y = 16.5 * 24.36 / 33.
        PointF centre = moduleCentre(16, 14);
        for (int[] module : MODULES) {
            PointF p = moduleCentre(module[0], module[1]);
            float dx = p.getX() - centre.getX(), dy = p.getY() - centre.getY();
            // For module (16, 20), centre (17.425, 12.18), dx is 5.1 and dy 0, so the start x is
            // 16.915 and the end x 17.935.
            startPoints.add(new PointF(centre.getX() + dx * 0.9F, centre.getY() + dy * 0.9F));
            endPoints.add(new PointF(centre.getX() + dx * 1.1F, centre.getY() + dy * 1.1F));
        }
    }

    private static PointF moduleCentre(int row, int column) {
        // Odd rows gain half a module of x: row 17, column 20 gives 21 * 0.85 = 17.85, while row
        // 16, column 20 gives 17.425.
        float x = (column + 0.5F + (row % 2) * 0.5F) * WIDTH / 30;
        float y = (row + 0.5F) * HEIGHT / 33;
        return new PointF(x, y);
    }
}
