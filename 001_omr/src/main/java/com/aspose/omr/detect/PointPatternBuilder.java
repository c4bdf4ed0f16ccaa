/*
 * Turns the scan lines traced across a sector into ordered checkerboard point grids, each paired
 * with a count. buildPatterns runs buildOrderedPatterns, which traces edge lines with SectorTracer
 * and orders both line sets outward from the origin. Through crossPoints it then keeps the
 * intersections whose two indices share parity, and next those whose indices differ, giving two
 * complementary grids. buildGroupPatterns instead estimates line counts from homography-mapped
 * points with countModules and builds candidate grids with generateGrid for nearby count
 * combinations.
 */
package com.aspose.omr.detect;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.isbn.Pair;

import java.util.List;

/**
 * Builds grids of point patterns from detected scan lines.
 */
class PointPatternBuilder {

        /**
         * Returns the grids built by buildOrderedPatterns: two when tracing finds lines, none when
         * it returns null.
         */
        public static ObjectList<Pair<ObjectList<Point2>, Integer>> buildPatterns(ByteBitmap image, ScanContext context, Sector rectangle, CancelCheck cancel) {
                ObjectList<Pair<ObjectList<Point2>, Integer>> patterns = new ObjectList<>();

                cancel.checkCancelled(true);
                patterns.addRange(buildOrderedPatterns(image, context, rectangle, cancel));

                return patterns;
        }

        /**
         * Maps origPoints through the homography and estimates vertical and horizontal line counts
         * from them. For each of 21 offset pairs around those counts, it builds a forward and a
         * reversed grid spanning the quad's size, starting at its mapped top-left corner. The size
         * comes from the top and right edge lengths rounded up, so a 99.2-pixel top edge gives
         * width 100.
         */
        private static ObjectList<Pair<ObjectList<Point2>, Integer>> buildGroupPatterns(ByteBitmap binImage, QuadPoints quad, List<Point2> origPoints, ImageWarp.Homography transform, double minRatio, CancelCheck cancel) {
                ObjectList<Pair<ObjectList<Point2>, Integer>> result = new ObjectList<>();
                List<Point2> rectPoints = transform.transformPixels(origPoints);
                Point2 origin = transform.transformPixel(quad.topLeft);
                Size v = new Size ((int) MathHelper.ceiling(GeometryUtils.distance(quad.topLeft, quad.topRight)), (int) MathHelper.ceiling(GeometryUtils.distance(quad.topRight, quad.bottomRight)));

                int startRow = 0;
                int startColumn = 0;
                // Single-element arrays carry the two counts back out of estimateCounts.
                int[] r2verScanLineCount = new int[] { 0 };
                int[] r2horScanLineCount = new int[] { 0 };
                int horScanLineCount;
                int verScanLineCount;

                estimateCounts(rectPoints, minRatio, r2verScanLineCount, r2horScanLineCount, cancel);
                verScanLineCount = r2verScanLineCount[0];
                horScanLineCount = r2horScanLineCount[0];
                
                // Offsets tried around the estimated line counts
                int[] vScOff = new int[] { 0, -1, 0, 1, 0, -1, 1, -1, 1, -2, 2, 0, 0, 1, 2, 1, 2, -1, -2, -1, -2 };
                // Read as pairs by index, the two tables give 21 distinct (vertical, horizontal)
                // offsets, each component in -2..2, starting with (0,0) and then the single steps;
                // the loop bound of 21 must match their length.
                int[] hScOff = new int[] { 0, 0, -1, 0, 1, -1, 1, 1, -1, 0, 0, -2, 2, 2, 1, -2, -1, 2, 1, -2, -1 };

                for (int scoffIndex = 0; scoffIndex < 21; scoffIndex++)
                {
                    int vc = verScanLineCount + vScOff[scoffIndex];
                    int hc = horScanLineCount + hScOff[scoffIndex];

                    // Grids with fewer than five lines in either direction are not tried.
                    if (vc < 5 || hc < 5)
                    {
                        continue;
                    }

                    // Only combinations with an odd total are kept, so exactly one count is even,
                    // and half of that even count becomes the pattern index. Example: counts 10
                    // and 7 with offset (0,0) sum to 17 and give patternIndex 5, while offset
                    // (-1,0) gives 9 and 7, an even sum, and is skipped.
                    if ((vc + hc) % 2 == 0)
                    {
                        continue;
                    }

                    int patternIndex;
                    
                    if (vc % 2 == 0)
                    {
                     patternIndex = vc / 2;   
                    }
                    else
                    {
                     patternIndex = hc / 2;   
                    }

                    cancel.checkCancelled(true);
                    // The vertical count is passed as linesCount (grid lines along y) and the
                    // horizontal count as rowsCount (along x); both grids from one offset share
                    // the same pattern index.
                    ObjectList<Point2> pattern = generateGrid(v, verScanLineCount + vScOff[scoffIndex], horScanLineCount + hScOff[scoffIndex], false, origin, cancel);
                    result.addItem(new Pair<>(pattern, patternIndex));

                    cancel.checkCancelled(true);
                    pattern = generateGrid(v, verScanLineCount + vScOff[scoffIndex], horScanLineCount + hScOff[scoffIndex], true, origin, cancel);
                    result.addItem(new Pair<>(pattern, patternIndex));
                }

                return result;
        }

        private static ObjectList<Pair<ObjectList<Point2>, Integer>> buildOrderedPatterns(ByteBitmap image, ScanContext context, Sector rectangle, CancelCheck cancel) {
                ObjectList<Pair<ObjectList<Point2>, Integer>> result = new ObjectList<>();
                // A null from traceEdges means no line sets were found, so no pattern is produced.
                Pair<ObjectList<LineFit>, ObjectList<LineFit>> scanLines = SectorTracer.traceEdges(image, rectangle, 0.0, context.getSource(), cancel, true);
                if (scanLines == null)
                {
                    return result;
                }

                int horScanLineCount = 0;

                cancel.checkCancelled(true);
                int[] r2horScanLineCount = new int[] { 0 };
                // The first grid keeps intersections whose indices share parity and the second
                // those whose indices differ, so together they cover every intersection once; the
                // first call also reorders the traced line lists in place.
                ObjectList<Point2> grid = crossPoints(scanLines.first, scanLines.second, r2horScanLineCount, false, cancel);
                horScanLineCount = r2horScanLineCount[0];
                result.addItem(new Pair<>(grid, horScanLineCount));

                cancel.checkCancelled(true);
                r2horScanLineCount[0] = horScanLineCount;
                grid = crossPoints(scanLines.first, scanLines.second, r2horScanLineCount, true, cancel);
                horScanLineCount = r2horScanLineCount[0];
                result.addItem(new Pair<>(grid, horScanLineCount));

                return result;
        }

        /**
         * Counts modules separately along x and along y from the same points: x spacing gives the
         * vertical line count and y spacing the horizontal one, returned through the
         * single-element arrays.
         */
        private static void estimateCounts(List<Point2> points, double minRatio, int[] r2verScanLineCount, int[] r2horScanLineCount, CancelCheck cancel) {

                ObjectList<Integer> x = new ObjectList<>(points.size());
                ObjectList<Integer> y = new ObjectList<>(points.size());

                for (Point2 line : points)
                {
                    x.addItem(line.getX());
                    y.addItem(line.getY());
                }

                cancel.checkCancelled(true);
                r2verScanLineCount[0] = countModules(x, minRatio);
                cancel.checkCancelled(true);
                r2horScanLineCount[0] = countModules(y, minRatio);
        }

        /**
         * Sorts the values in place and walks the gaps, accumulating small gaps until they reach
         * minRatio. An accumulated gap in [minRatio, 1.6 minRatio) counts one module, a larger one
         * counts two, and the accumulator restarts. Example with minRatio 10 and values 0, 3, 12,
         * 30: gaps 3 and 9 total 12 for one module, then 18 counts two, giving 3. Fewer than two
         * values give 0, repeated values add zero gaps, and a leftover below minRatio at the end
         * is dropped.
         */
        private static int countModules(ObjectList<Integer> onum, double minRatio) {
                onum.sort();
                int currentModule = 0;
                int moduleCount = 0;
                for (int p = 1; p < onum.size(); p++)
                {
                    int cur = onum.getItem(p) - onum.getItem(p - 1);
                    currentModule += cur;
                    if (currentModule >= minRatio && currentModule < minRatio * 1.6)
                    {
                        moduleCount++;
                        currentModule = 0;
                    }
                    // Gaps of 1.6 minRatio or more count as two modules, however large they are.
                    if (currentModule >= minRatio * 1.6)
                    {
                        moduleCount += 2;
                        currentModule = 0;
                    }
                }

                return moduleCount;
        }

        /**
         * Lays a rowsCount by linesCount lattice over rasterSize, shifted by leftTop, and keeps
         * alternate points like a checkerboard. Points are spaced width / (rowsCount - 1) apart in
         * x and height / (linesCount - 1) in y, so both counts must exceed 1 or the spacing
         * divides by zero; buildGroupPatterns passes at least 5. Example: width 100 with rowsCount
         * 5 gives x positions 0, 25, 50, 75, 100.
         */
        private static ObjectList<Point2> generateGrid(Size rasterSize, int linesCount, int rowsCount, boolean reverse, Point2 leftTop, CancelCheck cancel) {
                float xf = rasterSize.getWidth() * 1.0F / (float)(rowsCount - 1);
                float yf = rasterSize.getHeight() * 1.0F / (float)(linesCount - 1);

                ObjectList<Point2> result = new ObjectList<>();
                // An even line count walks column by column, while an odd one walks row by row, so
                // the parity of linesCount fixes the order of the points.
                if (linesCount % 2 == 0)
                {
                    cancel.checkCancelled(true);
                    if (!reverse)
                    {
                        for (int przX = 0; przX < rowsCount; przX++)
                        {
                            for (int przY = 0; przY < linesCount; przY++)
                            {
                                Point2 point = GeometryUtils.toIntPoint(new PointF(xf * przX, yf * przY));
                                point.translate(leftTop);
                                // Forward grids keep points whose two indices share parity and
                                // reversed grids those whose indices differ, so the two form
                                // complementary halves.
                                if (przX % 2 == 0 && przY % 2 == 0)
                                {
                                    result.addItem(point);
                                }

                                if (przX % 2 == 1 && przY % 2 == 1)
                                {
                                    result.addItem(point);
                                }
                            }
                        }
                    }
                    else
                    {
                        // Reversed order starts at the far corner, walking columns and the points
                        // within them from the last index down.
                        for (int przX = rowsCount - 1; przX >= 0; przX--)
                        {
                            for (int przY = linesCount - 1; przY >= 0; przY--)
                            {
                                Point2 point = GeometryUtils.toIntPoint(new PointF(xf * przX, yf * przY));
                                point.translate(leftTop);
                                if (przX % 2 == 0 && przY % 2 == 1)
                                {
                                    result.addItem(point);
                                }

                                if (przX % 2 == 1 && przY % 2 == 0)
                                {
                                    result.addItem(point);
                                }
                            }
                        }
                    }

                }
                else
                {
                    if (!reverse)
                    {
                        // With an odd line count, the forward walk goes from the last row to the
                        // first, left to right within each row.
                        for (int przY = linesCount - 1; przY >= 0; przY--)
                        {
                            cancel.checkCancelled(true);
                            for (int przX = 0; przX < rowsCount; przX++)
                            {
                                Point2 point = GeometryUtils.toIntPoint(new PointF(xf * przX, yf * przY));
                                point.translate(leftTop);
                                if (przX % 2 == 0 && przY % 2 == 0)
                                {
                                    result.addItem(point);
                                }

                                if (przX % 2 == 1 && przY % 2 == 1)
                                {
                                    result.addItem(point);
                                }
                            }
                        }
                    }
                    else
                    {
                        // The reversed odd-count walk goes from the first row down, right to left
                        // within each row.
                        for (int przY = 0; przY < linesCount; przY++)
                        {
                            cancel.checkCancelled(true);
                            for (int przX = rowsCount - 1; przX >= 0; przX--)
                            {
                                Point2 point = GeometryUtils.toIntPoint(new PointF(xf * przX, yf * przY));
                                point.translate(leftTop);
                                if (przX % 2 == 0 && przY % 2 == 1)
                                {
                                    result.addItem(point);
                                }

                                if (przX % 2 == 1 && przY % 2 == 0)
                                {
                                    result.addItem(point);
                                }
                            }
                        }
                    }
                }

                return result;

        }

        /**
         * Intersects every left line with every top line, keeps a checkerboard half of the
         * crossings and writes half a line count into r2horScanLineCount. Both lists must hold at
         * least one line, since their first and last entries are read. Example: 4 left and 3 top
         * lines give count 2; the forward half takes (top, left) index pairs (0,0), (0,2), (1,1),
         * (1,3), (2,0), (2,2), and the reversed half takes the other six, starting from (2,3).
         */
        private static ObjectList<Point2> crossPoints(ObjectList<LineFit> leftLines, ObjectList<LineFit> topLines, int[] r2horScanLineCount, boolean leftTop, CancelCheck cancel) {
                Point2 leftCross;

                ObjectList<Point2> result = new ObjectList<>();

                // Order both line sets starting from the one closest to the origin
                if (GeometryUtils.absoluteDistanceToLine(new Point2(0, 0), leftLines.getItem(0)) > (GeometryUtils.absoluteDistanceToLine(new Point2(0, 0), leftLines.getItem(leftLines.size() - 1))))
                {
                    // Lines are compared by their distance from (0,0) and reversed in place when
                    // the first is farther than the last, so a second call on the same lists finds
                    // them already ordered.
                    leftLines.reverse();
                }


                if (GeometryUtils.absoluteDistanceToLine(new Point2(0, 0), topLines.getItem(0)) > (GeometryUtils.absoluteDistanceToLine(new Point2(0, 0), topLines.getItem(topLines.size() - 1))))
                {
                    topLines.reverse();
                }

                // An even number of left lines selects the top-line-outer walk and reports half
                // the left count; otherwise half the top count is reported, rounded down, so 7 top
                // lines give 3.
                if (leftLines.size() % 2 == 0)
                {
                    cancel.checkCancelled(true);
                    r2horScanLineCount[0] = leftLines.size() / 2;
                    if (!leftTop)
                    {
                        for (int l = 0; l < topLines.size(); l++)
                        {
                            for (int f = 0; f < leftLines.size(); f++)
                            {
                                leftCross = GeometryUtils.lineIntersection(leftLines.getItem(f), topLines.getItem(l)).getPixelPoint();
                                if (l % 2 == 0 && f % 2 == 0)
                                {
                                    result.addItem(leftCross);
                                }

                                if (l % 2 == 1 && f % 2 == 1)
                                {
                                    result.addItem(leftCross);
                                }
                            }
                        }
                    }
                    else
                    {
                        for (int l = topLines.size() - 1; l >= 0; l--)
                        {
                            for (int f = leftLines.size() - 1; f >= 0; f--)
                            {
                                leftCross = GeometryUtils.lineIntersection(leftLines.getItem(f), topLines.getItem(l)).getPixelPoint();
                                // Reversed mode keeps crossings whose indices differ in parity,
                                // the complement of forward mode.
                                if (l % 2 == 0 && f % 2 == 1)
                                {
                                    result.addItem(leftCross);
                                }

                                if (l % 2 == 1 && f % 2 == 0)
                                {
                                    result.addItem(leftCross);
                                }
                            }
                        }
                    }
                }
                else
                {
                    r2horScanLineCount[0] = topLines.size() / 2;
                    if (!leftTop)
                    {
                        for (int f = leftLines.size() - 1; f >= 0; f--)
                        {
                            cancel.checkCancelled(true);
                            for (int l = 0; l < topLines.size(); l++)
                            {
                                leftCross = GeometryUtils.lineIntersection(leftLines.getItem(f), topLines.getItem(l)).getPixelPoint();
                                if (l % 2 == 0 && f % 2 == 0)
                                {
                                    result.addItem(leftCross);
                                }

                                if (l % 2 == 1 && f % 2 == 1)
                                {
                                    result.addItem(leftCross);
                                }
                            }
                        }
                    }
                    else
                    {
                        for (int f = 0; f < leftLines.size(); f++)
                        {
                            cancel.checkCancelled(true);
                            for (int l = topLines.size() - 1; l >= 0; l--)
                            {
                                leftCross = GeometryUtils.lineIntersection(leftLines.getItem(f), topLines.getItem(l)).getPixelPoint();
                                if (l % 2 == 0 && f % 2 == 1)
                                {
                                    result.addItem(leftCross);
                                }

                                if (l % 2 == 1 && f % 2 == 0)
                                {
                                    result.addItem(leftCross);
                                }
                            }
                        }
                    }
                }

                return result;
        }
}
