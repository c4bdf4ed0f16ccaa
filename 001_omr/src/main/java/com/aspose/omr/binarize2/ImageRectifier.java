/*
 * Straightens a form zone in a grayscale bitmap. It probes for dark borders near the nominal zone
 * corners and intersects the resulting edge lines to get the real corners. It then either crops
 * the zone plainly or perspective-warps the found quadrilateral into a rectangle. rectify drives
 * the flow: detectCorners calls findEdgePoint, which runs scanForEdge and may rerun it with a
 * deeper range. The corners are reordered for the rotation offset before the crop-or-warp choice.
 * Results beyond the returned bitmap come back through the one-element arrays colorZone and
 * realZone.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.barcode.ClampedTransform;
import com.aspose.omr.barcode.PerspectiveTransform;
import com.aspose.omr.zones.Quad;

public class ImageRectifier
{
    /**
     * colorZone and realZone act as out-parameters and each needs at least one slot. colorZone
     * receives the detected, reordered corners. realZone stays a default Quad on the crop path;
     * otherwise it gets the rectangle the warped zone occupies inside the padded result.
     */
    public static ByteBitmap rectify(ByteBitmap original, Quad zone, int dpi, int offset, Quad[] colorZone, Quad[] realZone)
    {
        realZone[0] = new Quad();
        Quad q = detectCorners(original, zone);
        if (offset != 0)
        {
            q = rotateQuad(q, offset);
        }
        colorZone[0] = new Quad(q);
        if (isAxisAligned(offset, q))
        {
            // The crop uses the nominal zone rectangle, not the detected corners; the corners only
            // decide that no warp is needed.
            IntRectangle justCrop = new IntRectangle(zone.topLeft.getX(), zone.topLeft.getY(), zone.getWidth(), zone.getHeight());
            return BitmapUtils.cropRotated(original, justCrop, offset);
        }
        int targetHeight = zone.getHeight();
        ByteBitmap rectCrop = warpQuad(original, dpi, zone.getTargetWidth(), targetHeight, q);
        // warpQuad pads the image via addBorder with dpi, so this rectangle is offset by dpi on
        // both axes; e.g. dpi 20, target width 800 and height 400 give corners (20,20) to
        // (820,420).
        realZone[0].topLeft = new Point2(dpi, dpi);
        realZone[0].bottomLeft = new Point2(dpi, dpi + targetHeight);
        realZone[0].topRight = new Point2(dpi + zone.getTargetWidth(), dpi);
        realZone[0].bottomRight = new Point2(dpi + zone.getTargetWidth(), dpi + targetHeight);
        return rectCrop;
    }

    /**
     * Offsets other than 0, 90, 180 and 270 give false, which sends rectify to the warp path. For
     * 90 and 270, rotateQuad has reordered the corners, so the test checks the swapped axes:
     * top-left and top-right must share an x instead of a y.
     */
    private static boolean isAxisAligned(int offset, Quad q)
    {
        boolean isAxisAligned = false;
        if (offset == 0 || offset == 180)
        {
            isAxisAligned = q.topLeft.getY() == q.topRight.getY() && q.bottomLeft.getY() == q.bottomRight.getY() && q.topLeft.getX() == q.bottomLeft.getX() && q.topRight.getX() == q.bottomRight.getX();
        }
        else if (offset == 90 || offset == 270)
        {
            isAxisAligned = q.topLeft.getX() == q.topRight.getX() && q.bottomLeft.getX() == q.bottomRight.getX() && q.topLeft.getY() == q.bottomLeft.getY() && q.topRight.getY() == q.bottomRight.getY();
        }
        return isAxisAligned;
    }

    // Samples the quadrilateral into a width x height bitmap using a perspective mapping.
    private static ByteBitmap warpQuad(ByteBitmap src, int dpi, int width, int height, Quad q)
    {
        // Maps the output rectangle corners (0,0), (width,0), (width,height) and (0,height) onto
        // the quad's top-left, top-right, bottom-right and bottom-left, so each output pixel is
        // looked up in the source.
        ClampedTransform transform = new ClampedTransform(PerspectiveTransform.fromQuadPair(0.0F, 0.0F, width, 0.0F, width, height, 0.0F, height, q.topLeft.getX(), q.topLeft.getY(), q.topRight.getX(), q.topRight.getY(), q.bottomRight.getX(), q.bottomRight.getY(), q.bottomLeft.getX(), q.bottomLeft.getY()));
        transform.setBounds(src.width, src.height);
        ByteBitmap res = new ByteBitmap(width, height);
        for (int x = 0; x < width; x++)
        {
            for (int y = 0; y < height; y++)
            {
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // source pixel, which is nearest-neighbour sampling.
                res.setValue(x, y, src.getValue((int)(transform.transform(x, y).getX() + 0.5F), (int)(transform.transform(x, y).getY() + 0.5F)));
            }

        }

        if (dpi != 0)
        {
            res = BitmapUtils.addBorder(res, dpi);
        }

        return res;
    }

    // Locates the four edges of the zone and intersects them to get the real corners.
    private static Quad detectCorners(ByteBitmap img, Quad zone)
    {
        // Divisor for the scan depth across each edge: a 400-pixel-high zone probes 400/10 = 40
        // pixels, and a 600-pixel-high zone probes 600/50 = 12.
        int borderB = 10;
        if (zone.getHeight() >= 500)
        {
            borderB = 50;
        }

        // There are two probes per side, each starting at a nominal corner and stepping inward by
        // the signs of xStep and yStep. pTL/pTR sample the top edge, pLT/pLB the left, pBL/pBR the
        // bottom and pRT/pRB the right.
        Point2 pTL = findEdgePoint(img, zone.topLeft.copy(), zone.getTargetWidth() / 2, zone.getHeight() / borderB, 1, 1, true).copy();
        Point2 pTR = findEdgePoint(img, zone.topRight.copy(), zone.getTargetWidth() / 2, zone.getHeight() / borderB, -1, 1, true).copy();
        Point2 pLT = findEdgePoint(img, zone.topLeft.copy(), zone.getTargetWidth() / borderB, zone.getHeight() / 2, 1, 1, false).copy();
        Point2 pLB = findEdgePoint(img, zone.bottomLeft.copy(), zone.getWidth() / borderB, zone.getHeight() / 2, 1, -1, false).copy();
        Point2 pBL = findEdgePoint(img, zone.bottomLeft.copy(), zone.getWidth() / 2, zone.getHeight() / borderB, 1, -1, true).copy();
        Point2 pBR = findEdgePoint(img, zone.bottomRight.copy(), zone.getWidth() / 2, zone.getHeight() / borderB, -1, -1, true).copy();
        Point2 pRT = findEdgePoint(img, zone.topRight.copy(), zone.getTargetWidth() / borderB, zone.getTargetHeight() / 2, -1, 1, false).copy();
        Point2 pRB = findEdgePoint(img, zone.bottomRight.copy(), zone.getWidth() / borderB, zone.getTargetHeight() / 2, -1, -1, false).copy();
        // Each real corner is where the line through one side's two probes crosses the line
        // through an adjacent side's two; when intersectionOrDefault falls back, the corner is a
        // default Point2.
        Point2 realTopLeft = GeometryUtils.intersectionOrDefault(pTL, pTR, pLT, pLB, new Point2());
        Point2 realTopRight = GeometryUtils.intersectionOrDefault(pTL, pTR, pRT, pRB, new Point2());
        Point2 realBottomLeft = GeometryUtils.intersectionOrDefault(pBL, pBR, pLT, pLB, new Point2());
        Point2 realBottomRight = GeometryUtils.intersectionOrDefault(pBL, pBR, pRT, pRB, new Point2());
        // Each corner is pushed one pixel diagonally outward, away from the quad.
        realTopLeft.translate(-1, -1);
        realTopRight.translate(1, -1);
        realBottomLeft.translate(-1, 1);
        realBottomRight.translate(1, 1);
        return new Quad(realTopLeft, realTopRight, realBottomLeft, realBottomRight);
    }

    /**
     * Quad takes corners in the order top-left, top-right, bottom-left, bottom-right, so for 90
     * the old top-right becomes the new top-left. Any other offset returns q unchanged.
     */
    private static Quad rotateQuad(Quad q, int offset)
    {
        if (offset == 90)
        {
            q = new Quad(q.topRight, q.bottomRight, q.topLeft, q.bottomLeft);
        }
        else if (offset == 180)
        {
            q = new Quad(q.bottomRight, q.bottomLeft, q.topRight, q.topLeft);
        }
        else if (offset == 270)
        {
            q = new Quad(q.bottomLeft, q.topLeft, q.bottomRight, q.topRight);
        }
        return q;
    }

    // Retries the scan with a doubled range when the first result is missing or too far from the start.
    private static Point2 findEdgePoint(ByteBitmap img, Point2 start, int w, int h, int xStep, int yStep, boolean yDominant)
    {
        Point2 crossEdge = scanForEdge(img, start.copy(), w, h, xStep, yStep, yDominant).copy();
        // The factor 2 lands on the scan depth: h when scanning columns, w when scanning rows. The
        // distance limit is the scan length along the edge.
        int xDiv = 1;
        int yDiv = 1;
        int initialDist;
        if (yDominant)
        {
            yDiv = 2;
            initialDist = MathHelper.abs(w);
        }
        else
        {
            xDiv = 2;
            initialDist = MathHelper.abs(h);
        }
        boolean far = isFarFrom(crossEdge, start, initialDist);
        if (far)
        {
            // Example: yDominant with w 300 and h 40 allows a distance of 150; a miss, or a hit
            // 160 away, rescans with w 300 and h 80.
            crossEdge = scanForEdge(img, start, w * xDiv, h * yDiv, xStep, yStep, yDominant);
        }
        return crossEdge;
    }

    private static boolean isFarFrom(Point2 candidate, Point2 reference, int initialDist)
    {
        // scanForEdge signals a miss with -1 coordinates.
        boolean candidateZero = candidate.getX() == -1 || candidate.getY() == -1;
        boolean candidateIsWorse = (MathHelper.abs(reference.getX() - candidate.getX()) + MathHelper.abs(reference.getY() - candidate.getY())) > initialDist * 0.5;
        return candidateZero || candidateIsWorse;
    }

    // Scans a triangular area from the start point until two dark pixels are hit; returns (-1, -1) if not found.
    private static Point2 scanForEdge(ByteBitmap img, Point2 start, int w, int h, int xStep, int yStep, boolean yDominant)
    {
        // Pixels whose low 8 bits are below 140 count as dark.
        int thr = 140;
        int blacks = 0;
        int maxPenetr = 0;
        Point2 r = new Point2();
        if (yDominant)
        {
            // Walks w columns along the edge, and the depth searched in each column grows linearly
            // with distance from start. A zero w gives no iterations and so a miss.
            for (int x = start.getX(); x != start.getX() + xStep * w; x += xStep)
            {
                int currPenetr = 0;
                // Starts one pixel outside start; in the first column the bound is start.y itself,
                // so only that outside pixel is tested.
                for (int y = start.getY() - yStep; y != start.getY() + yStep * (h * MathHelper.abs(x - start.getX()) / w); y += yStep)
                {
                    ++currPenetr;
                    // Only the first dark pixel of a column counts, after which the column loop
                    // breaks.
                    if ((img.getValue(x, y) & 255) < thr)
                    {
                        if (blacks == 0)
                        {
                            r = new Point2(x, y);
                            maxPenetr = currPenetr;
                        }
                        else if (currPenetr < maxPenetr)
                        {
                            // The second hit replaces the first only if it lies shallower, e.g.
                            // depths 5 then 3 return the second point; equal depths keep the
                            // first.
                            r = new Point2(x, y);
                        }
                        ++blacks;
                        if (blacks >= 2)
                        {
                            return r;
                        }
                        break;
                    }
                }
            }
        }
        else
        {
            // Same scan with rows and columns swapped, used for the left and right edges.
            for (int y = start.getY(); y != start.getY() + yStep * h; y += yStep)
            {
                int currPenetr = 0;
                for (int x = start.getX() - xStep; x != start.getX() + xStep * (w * MathHelper.abs(y - start.getY()) / h); x += xStep)
                {
                    ++currPenetr;
                    if ((img.getValue(x, y) & 255) < thr)
                    {
                        if (blacks == 0)
                        {
                            r = new Point2(x, y);
                            maxPenetr = currPenetr;
                        }
                        else if (currPenetr < maxPenetr)
                        {
                            r = new Point2(x, y);
                        }
                        ++blacks;
                        if (blacks >= 2)
                        {
                            return r;
                        }
                        break;
                    }
                }
            }
        }
        // Reached when fewer than two scan lines held a dark pixel.
        return new Point2(-1, -1);
    }
}
