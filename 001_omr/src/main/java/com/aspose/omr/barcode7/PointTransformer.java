package com.aspose.omr.barcode7;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.Sampler;

import java.util.List;

class PointTransformer {
    /**
     * Replaces the endpoints of each candidate with points computed from the given line and
     * the candidates' x coordinates, then updates center and length.
     */
    public static void transformAll(List<Candidate> aKey, Point2 start, Point2 end) {
        for (int i = 0; i < aKey.size(); i++) {
            Candidate key = aKey.get(i);
            // Only the old x coordinates survive; the new endpoints lie on the line from start to
            // end.
            Point2[] p = LineRasterizer.pointsAlongLine(start, end, new int[]{key.startPoint.getX(), key.endPoint.getX()});
            key.startPoint = p[0];
            key.endPoint = p[1];
            updateCenterAndRadius(key);
        }
    }

    public static void transformAllScaled(List<Candidate> aKey, Point2 start, Point2 end, int scanNo) {
        for (int i = 0; i < aKey.size(); i++) {
            Candidate key = aKey.get(i);
            // Same as transformAll, but the points come from Sampler using scanNo.
            Point2[] p = Sampler.pointsAlong(start, end, scanNo, new int[]{key.startPoint.getX(), key.endPoint.getX()});
            key.startPoint = p[0];
            key.endPoint = p[1];
            updateCenterAndRadius(key);
        }
    }

    /**
     * Sets the center to the midpoint of the endpoints and the length to their distance plus one.
     */
    public static void updateCenterAndRadius(Candidate line) {
        // Integer division truncates, e.g. x values 3 and 6 give a center x of 4.
        line.center = new Point2((line.startPoint.getX() + line.endPoint.getX()) / 2, (line.startPoint.getY() + line.endPoint.getY()) / 2);
        // Adding one counts both end pixels: (0,0) to (4,0) gives a length of 5.
        line.direction = (float) GeometryUtils.distance(line.startPoint, line.endPoint) + 1;
    }

}
