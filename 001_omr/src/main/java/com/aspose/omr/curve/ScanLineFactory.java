/*
 * Builds lists of straight pixel segments (scan lines) spaced by a step across a rectangle,
 * running horizontally, vertically, diagonally, anti-diagonally or at any angle in the upper
 * half-turn. generateScanLines picks the direction from a zone's direction code and uses the
 * zone's thickness as the spacing. Each generator first clips the region to the image and uses
 * right−1 and bottom−1 as the last column and row inside it. rotatedLines splits the rectangle
 * into three quads, joins the rasterized edges of each quad through edgeSegments, and then drops
 * adjacent repeats.
 */
package com.aspose.omr.curve;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.clustering.Zone;

import java.util.ArrayList;
import java.util.List;

public class ScanLineFactory {

    public static List<LineSegment> generateScanLines(ByteBitmap image, Zone zone) {
        Object placeholder = null;
        List lines;
        // Direction 1 gives vertical lines, 2 gives reverse diagonals, 3 gives diagonals, and any
        // other value falls through to horizontal lines.
        switch (zone.direction) {
            case 1:
                lines = verticalLines(image, zone.bounds, zone.thickness);
                break;
            case 2:
                lines = reverseDiagonalLines(image, zone.bounds, zone.thickness);
                break;
            case 3:
                lines = diagonalLines(image, zone.bounds, zone.thickness);
                break;
            default:
                lines = horizontalLines(image, zone.bounds, zone.thickness);
        }
        return lines;
    }

    public static List<LineSegment> horizontalLines(ByteBitmap image, IntRectangle region, int step) {
        List lines = new ArrayList<LineSegment>();
        IntRectangle bounds = BitmapUtils.clipRectangleToImage(image, region);
        // step must be positive, because with 0 the offset never advances. For a height of 10 and
        // a step of 4, rows top, top+4 and top+8 are produced. Clipped bounds with no height give
        // an empty list.
        for (int offset = 0; offset < bounds.getHeight(); offset += step) {
            Point2 start = new Point2(bounds.getLeft(), offset + bounds.getTop());
            Point2 end = new Point2(bounds.getRight() - 1, offset + bounds.getTop());
            lines.add(new LineSegment(start, end));
        }
        return lines;
    }

    public static List<LineSegment> verticalLines(ByteBitmap image, IntRectangle region, int step) {
        List lines = new ArrayList<LineSegment>();
        IntRectangle bounds = BitmapUtils.clipRectangleToImage(image, region);
        // Columns left, left+step and so on, each running from the top row to the last row.
        // Clipped bounds with no width give an empty list.
        for (int offset = 0; offset < bounds.getWidth(); offset += step) {
            Point2 start = new Point2(bounds.getLeft() + offset, bounds.getTop());
            Point2 end = new Point2(bounds.getLeft() + offset, bounds.getBottom() - 1);
            lines.add(new LineSegment(start, end));
        }
        return lines;
    }

    public static List<LineSegment> diagonalLines(ByteBitmap image, IntRectangle region, int step) {
        List lines = new ArrayList<LineSegment>();
        IntRectangle bounds = BitmapUtils.clipRectangleToImage(image, region);
        // The first pass starts on the top row and runs down-right until it meets the right or
        // bottom edge. For bounds 10 wide and 6 high, offset 0 gives length min(9,5)=5, while
        // offset 7 gives min(2,5)=2, which is under 3 and is skipped.
        for (int offset = 0; offset < bounds.getWidth(); offset += step) {
            Point2 start = new Point2(bounds.getLeft() + offset, bounds.getTop());
            int length = MathHelper.min(bounds.getWidth() - 1 - offset, bounds.getHeight() - 1);
            if (length >= 3) {
                Point2 end = new Point2(start.getX() + length, start.getY() + length);
                lines.add(new LineSegment(start, end));
            }
        }
        // The second pass starts down the left column from offset 1, because offset 0 would repeat
        // the top-left start of the first pass. Its length is limited by the rows left below the
        // start point.
        for (int offset = 1; offset < bounds.getHeight(); offset += step) {
            Point2 start = new Point2(bounds.getLeft(), bounds.getTop() + offset);
            int length = MathHelper.min(bounds.getWidth() - 1, bounds.getHeight() - 1 - offset);
            if (length >= 3) {
                Point2 end = new Point2(start.getX() + length, start.getY() + length);
                lines.add(new LineSegment(start, end));
            }
        }
        return lines;
    }

    public static List<LineSegment> reverseDiagonalLines(ByteBitmap image, IntRectangle region, int step) {
        List lines = new ArrayList<LineSegment>();
        IntRectangle bounds = BitmapUtils.clipRectangleToImage(image, region);
        // The first pass starts on the bottom row and climbs up-right. Its length is bounded by
        // the columns left to the right and by the full height minus one.
        for (int offset = 0; offset < bounds.getWidth(); offset += step) {
            Point2 start = new Point2(bounds.getLeft() + offset, bounds.getBottom() - 1);
            int length = MathHelper.min(bounds.getWidth() - 1 - offset, bounds.getHeight() - 1);
            if (length >= 3) {
                Point2 end = new Point2(start.getX() + length, start.getY() - length);
                lines.add(new LineSegment(start, end));
            }
        }
        // The second pass starts on the left column and climbs up-right, so its length is bounded
        // by offset, the number of rows above the start. Offset 0 gives length 0 and is skipped;
        // with width 10, offset 4 ends at (left+4, top). The bottom row is left to the first pass.
        for (int offset = 0; offset < bounds.getHeight() - 1; offset += step) {
            Point2 start = new Point2(bounds.getLeft(), bounds.getTop() + offset);
            int length = MathHelper.min(bounds.getWidth() - 1, offset);
            if (length >= 3) {
                Point2 end = new Point2(start.getX() + length, start.getY() - length);
                lines.add(new LineSegment(start, end));
            }
        }
        return lines;
    }

    public static List<LineSegment> rotatedLines(ByteBitmap image, IntRectangle region, double angle, int step) {
        ObjectList<LineSegment> segments = new ObjectList<LineSegment>();
        IntRectangle bounds = BitmapUtils.clipRectangleToImage(image, region);
        // Clipped bounds with no height or width produce a single segment between their corners
        // instead of scan lines.
        if (bounds.getHeight() == 0 || bounds.getWidth() == 0) {
            segments.addItem(new LineSegment(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom()));
            return segments;
        } else if (angle < 0 || angle >= 3.141582653589793) {
            return segments;
        } else if (angle == 0) {
            return horizontalLines(image, region, step);
        } else if (MathHelper.abs(angle - (Math.PI / 2)) < 0.00001) {
            return verticalLines(image, region, step);
        } else {
            // the rectangle is split into three quads whose opposite edges are joined by the scan lines
            if (MathHelper.abs(MathHelper.tangent(angle)) <= (double) bounds.getHeight() / (double) bounds.getWidth()) {
                int offset = (int) (MathHelper.abs(MathHelper.tangent(angle)) * bounds.getWidth() + 0.5);
                QuadPoints quad1 = new QuadPoints(
                        new Point2(bounds.getRight() - 1, bounds.getTop()),
                        new Point2(bounds.getRight() - 1, bounds.getTop()),
                        new Point2(bounds.getRight() - 1, bounds.getTop() + offset),
                        new Point2(bounds.getLeft(), bounds.getTop())
                );
                QuadPoints quad2 = new QuadPoints(
                        new Point2(bounds.getLeft(), bounds.getTop()),
                        new Point2(bounds.getRight() - 1, bounds.getTop() + offset),
                        new Point2(bounds.getRight() - 1, bounds.getBottom() - 1),
                        new Point2(bounds.getLeft(), bounds.getBottom() - 1 - offset)
                );
                QuadPoints quad3 = new QuadPoints(
                        new Point2(bounds.getLeft(), bounds.getBottom() - 1 - offset),
                        new Point2(bounds.getRight() - 1, bounds.getBottom() - 1),
                        new Point2(bounds.getLeft(), bounds.getBottom() - 1),
                        new Point2(bounds.getLeft(), bounds.getBottom() - 1)
                );
                // A negative tangent slopes the other way, so the same three quads are mirrored by
                // swapping the left and right x coordinates.
                if (MathHelper.tangent(angle) < 0) {
                    quad1 = new QuadPoints(
                            new Point2(bounds.getLeft(), bounds.getTop()),
                            new Point2(bounds.getLeft(), bounds.getTop()),
                            new Point2(bounds.getLeft(), bounds.getTop() + offset),
                            new Point2(bounds.getRight() - 1, bounds.getTop())
                    );
                    quad2 = new QuadPoints(
                            new Point2(bounds.getRight() - 1, bounds.getTop()),
                            new Point2(bounds.getLeft(), bounds.getTop() + offset),
                            new Point2(bounds.getLeft(), bounds.getBottom() - 1),
                            new Point2(bounds.getRight() - 1, bounds.getBottom() - 1 - offset)
                    );
                    quad3 = new QuadPoints(
                            new Point2(bounds.getRight() - 1, bounds.getBottom() - 1 - offset),
                            new Point2(bounds.getLeft(), bounds.getBottom() - 1),
                            new Point2(bounds.getRight() - 1, bounds.getBottom() - 1),
                            new Point2(bounds.getRight() - 1, bounds.getBottom() - 1)
                    );
                }
                // The three lists are appended in order, so any duplicate segments where
                // neighbouring quads share an edge end up next to each other for the filter below.
                segments.addRange(edgeSegments(quad1, step));
                segments.addRange(edgeSegments(quad2, step));
                segments.addRange(edgeSegments(quad3, step));
            } else {
                // In this steep case each line crosses the full height, and offset is its
                // horizontal run over that height, rounded. For height 100 and tangent 4, 25.5
                // truncates to 25.
                int offset = (int) (bounds.getHeight() / MathHelper.abs(MathHelper.tangent(angle)) + 0.5);
                QuadPoints quad1 = new QuadPoints(
                        new Point2(bounds.getRight() - 1, bounds.getTop()),
                        new Point2(bounds.getRight() - 1, bounds.getTop()),
                        new Point2(bounds.getRight() - 1, bounds.getBottom() - 1),
                        new Point2(bounds.getRight() - 1 - offset, bounds.getTop())
                );
                QuadPoints quad2 = new QuadPoints(
                        new Point2(bounds.getRight() - 1 - offset, bounds.getTop()),
                        new Point2(bounds.getRight() - 1, bounds.getBottom() - 1),
                        new Point2(bounds.getLeft() + offset, bounds.getBottom() - 1),
                        new Point2(bounds.getLeft(), bounds.getTop())
                );
                QuadPoints quad3 = new QuadPoints(
                        new Point2(bounds.getLeft(), bounds.getTop()),
                        new Point2(bounds.getLeft() + offset, bounds.getBottom() - 1),
                        new Point2(bounds.getLeft(), bounds.getBottom() - 1),
                        new Point2(bounds.getLeft(), bounds.getBottom() - 1)
                );
                if (MathHelper.tangent(angle) < 0) {
                    quad1 = new QuadPoints(
                            new Point2(bounds.getLeft(), bounds.getTop()),
                            new Point2(bounds.getLeft(), bounds.getTop()),
                            new Point2(bounds.getLeft(), bounds.getBottom() - 1),
                            new Point2(bounds.getLeft() + offset, bounds.getTop())
                    );
                    quad2 = new QuadPoints(
                            new Point2(bounds.getLeft() + offset, bounds.getTop()),
                            new Point2(bounds.getLeft(), bounds.getBottom() - 1),
                            new Point2(bounds.getRight() - 1 - offset, bounds.getBottom() - 1),
                            new Point2(bounds.getRight() - 1, bounds.getTop())
                    );
                    quad3 = new QuadPoints(
                            new Point2(bounds.getRight() - 1, bounds.getTop()),
                            new Point2(bounds.getRight() - 1 - offset, bounds.getBottom() - 1),
                            new Point2(bounds.getRight() - 1, bounds.getBottom() - 1),
                            new Point2(bounds.getRight() - 1, bounds.getBottom() - 1)
                    );
                }
                segments.addRange(edgeSegments(quad1, step));
                segments.addRange(edgeSegments(quad2, step));
                segments.addRange(edgeSegments(quad3, step));
            }
            // drop segments identical to the following one where the quads meet
            ObjectList<LineSegment> filtered = new ObjectList<LineSegment>();
            // A segment is kept only when its start or its end differs from the next segment's,
            // and the last segment is always kept. For example, [A, A, B] becomes [A, B].
            for (int i = 0; i < segments.size() - 1; ++i) {
                if (!Point2.areEqual(segments.getItem(i).start, segments.getItem(i + 1).start)
                        || !Point2.areEqual(segments.getItem(i).end, segments.getItem(i + 1).end)) {
                    filtered.addItem(segments.getItem(i));
                }
            }
            filtered.addItem(segments.getItem(segments.size() - 1));
            return filtered;
        }
    }

    public static QuadPoints rotateCorners(QuadPoints quad) {
        return new QuadPoints(quad.bottomRight, quad.bottomLeft, quad.topLeft, quad.topRight);
    }

    public static List<LineSegment> swapEndpoints(List<LineSegment> lines) {
        List copy = new ArrayList<LineSegment>(lines.size());
        for (int i = 0; i < lines.size(); ++i) {
            // Each segment comes back with its direction reversed, in a new list of the same size
            // and order.
            copy.add(new LineSegment(lines.get(i).end, lines.get(i).start));
        }
        return copy;
    }

    // joins points of the left edge to proportionally matching points of the right edge
    public static List<LineSegment> edgeSegments(QuadPoints quad, int step) {
        List list = new ArrayList<LineSegment>();
        List left = LineRasterizer.bresenhamLine(quad.topLeft, quad.bottomLeft);
        List right = LineRasterizer.bresenhamLine(quad.topRight, quad.bottomRight);
        // The longer rasterized edge is walked in steps. Each index is scaled by the ratio of the
        // edge sizes and rounded to pick its partner on the shorter edge, clamped to that edge's
        // last point. For left 10 points, right 5 and step 2, i = 0, 2, 4, 6, 8 maps to 0, 1, 2,
        // 3, 4.
        if (right.size() <= left.size()) {
            double ratio = (double) right.size() / left.size();
            for (int i = 0; i < left.size() - 1; i += step) {
                int index = (int) (i * ratio + 0.5);
                if (right.size() <= index) {
                    index = right.size() - 1;
                }
                list.add(new LineSegment((Point2) left.get(i), (Point2) right.get(index)));
            }
        } else {
            double ratio = (double) left.size() / right.size();
            for (int i = 0; i < right.size() - 1; i += step) {
                int index = (int) (i * ratio + 0.5);
                if (left.size() <= index) {
                    index = left.size() - 1;
                }
                list.add(new LineSegment((Point2) left.get(index), (Point2) right.get(i)));
            }
        }
        // The stepped loop stops before the last point of the longer edge, so the two end points
        // are joined here; in the example that is left[9] to right[4]. When either edge is a
        // single pixel this closing segment is skipped.
        if (1 < left.size() && 1 < right.size()) {
            list.add(new LineSegment((Point2) left.get(left.size() - 1), (Point2) right.get(right.size() - 1)));
        }
        return list;
    }
}
