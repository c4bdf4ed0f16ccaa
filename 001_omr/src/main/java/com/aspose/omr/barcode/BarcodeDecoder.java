/*
 * Finds bar codes in a grayscale bitmap whose bars differ in length across the scan direction, and
 * decodes each into a string with an angle, a region and a confidence. decodeImage runs a ScanTask
 * over horizontal scan lines and then one over vertical lines. Each task spreads its lines over
 * parallel slots, and scanRegion binarizes every line and looks for a stretch of evenly spaced
 * runs after a wide run. decodeSegment re-aims the scan along the tilt of the bar ends;
 * decodeBetween turns that ray into run lengths, tries the enabled symbol decoders in a fixed
 * order and scores the first success by how evenly its bars are spaced. Every decoder measures
 * bars by tracing their ends across the scan with EdgeTracer and classifies them by length,
 * sharing findPeaks, computeBounds and computeEdgeRect. State is shared only through RenderState,
 * whose cancel check is polled between steps, and through each task's result list, which slots
 * fill under the slot lock.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.ScanLineFactory;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.barcode6.ToggleState;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.buffers.ListMath;
import com.aspose.omr.buffers.PointBuffer;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.StringBarcode;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The decoding helpers are static and keep no state between calls; mutable state lives only in
 * ScanTask instances and in the RenderState passed through every call.
 */
public class BarcodeDecoder {
    /**
     * Results of the horizontal pass come first, followed by those of the vertical pass; a code
     * found by both passes appears once per pass, since nothing here merges them.
     */
    public static ObjectList<Barcode> decodeImage(ByteBitmap image, RenderState context) {
        ObjectList<Barcode> results = new ObjectList<>();
        ObjectList<StringBarcode> decoded = new ObjectList<>();

        // The true form of checkCancelled is called only for its effect and its result is ignored,
        // while scanRegion uses the false form's boolean result as a loop condition.
        context.cancelCheck.checkCancelled(true);
        // The raw Iterable cast gets past the differing element types of the two lists; each item
        // is later handed to the StringBarcode constructor.
        decoded.addRange((Iterable) new ScanTask(image, ScanDirection.LEFT_TO_RIGHT, context).findCandidates());

        context.cancelCheck.checkCancelled(true);
        decoded.addRange((Iterable) new ScanTask(image, ScanDirection.TOP_TO_DOWN, context).findCandidates());

        context.cancelCheck.checkCancelled(true);
        for (int i = 0; i < decoded.size(); i++) {
            StringBarcode code = new StringBarcode(decoded.getAt(i));
            // ScanTask leaves angles between -90 and 360 degrees, negative only for unflagged
            // codes of the horizontal pass, so one +360 step brings every angle to 0 or above, for
            // example -30 becomes 330.
            if (code.angle < 0.0) {
                code.angle += 360.0;
            }

            results.addItem(code);
        }

        return results;
    }

    /**
     * Binarizes the pixels under one scan line and returns the first decode found at a run group
     * that looks like the start of a bar sequence, or null when no group decodes or the loop stops
     * on cancellation.
     */
    private static FlaggedEntity scanRegion(LineSegment line, ByteBitmap image, RenderState context, int direction) {
        context.cancelCheck.checkCancelled(true);
        // The segment's pixels are copied into a one-row bitmap, with 255 passed as the fill value
        // for the extraction.
        ByteBitmap lineBitmap = LineRasterizer.extractLine(image, line.start, line.end, (byte) 255);
        context.cancelCheck.checkCancelled(true);
        // The Otsu byte is masked to 0..255, and a result below 20 is raised to 20 (an Otsu value
        // of 12 becomes 20); the same value later compares raw image pixels in decodeSegment and
        // in every decoder.
        int threshold = Thresholder.otsuThreshold(lineBitmap) & 0xFF;

        if (threshold < 20) {
            threshold = 20;
        }

        context.cancelCheck.checkCancelled(true);
        ByteBitmap binary = Thresholder.thresholdAtOrBelow(lineBitmap, (byte)threshold);
        context.cancelCheck.checkCancelled(true);
        // Run lengths of equal binary pixels along the line; the code that follows treats the run
        // at the chosen group index as a bar and alternates bar, gap, bar from there.
        CodewordBuffer runLengths = BitmapOps.runLengths(binary.data);

        // groupStart walks run indices, and the loop continues only while checkCancelled(false)
        // returns false.
        for (int groupStart = 0; groupStart < runLengths.size() && !context.cancelCheck.checkCancelled(false); groupStart++) {
            int groupMinCount = 10;
            // A group needs at least 10 same-colour runs of similar length with compatible gaps;
            // countMatchingRun returns 0 when fewer than 19 runs remain from groupStart.
            int groupCount = countMatchingRun(runLengths, groupStart, groupMinCount);

            if (groupCount < groupMinCount) {
                if (groupCount > 1) {
                    // A short group of n matching runs moves groupStart n places in total, n-1
                    // here plus the loop increment; a count of 0 or 1 advances by one.
                    groupStart += groupCount - 1;
                }
            } else if ((groupStart < 2) || (runLengths.getValue(groupStart - 1) > runLengths.getValue(groupStart) * 3)) {
                // The first group whose decode succeeds ends the scan of this line; a failed group
                // lets the loop move on by one run.
                FlaggedEntity decodedEntity = decodeSegment(line, runLengths, groupStart, image, context, direction, threshold);
                if (decodedEntity != null) {
                    return decodedEntity;
                }
            }
        }

        return null;
    }

    /**
     * Follows a candidate group to estimate the tilt of the bar row, extends a scan ray from the
     * group's first pixel to the image border along that tilt, decodes along the ray with
     * decodeBetween and sets the result's angle from the ray.
     */
    private static FlaggedEntity decodeSegment(LineSegment line, CodewordBuffer runLengths, int groupIndex, ByteBitmap image, RenderState context, int direction, int threshold) {
        int imageWidth = image.width;
        int imageHeight = image.height;
        ObjectList<Point2> linePixels = LineRasterizer.bresenhamLine(line.start, line.end);
        int lineIndex = 0;

        // Summing the run lengths before groupIndex turns the run index into an index into
        // linePixels, the Bresenham points of the same segment, which gives the group's first
        // pixel.
        for (int i = 0; i < groupIndex; i++) {
            lineIndex += runLengths.getValue(i);
        }

        Point2 centerPoint = linePixels.getAt(lineIndex).copy();
        Point2 scanEndpoint;
        Point2 scanStartpoint;
        Point2 edgeEndpoint = new Point2();
        Point2 edgeStartpoint = new Point2();

        // In the horizontal pass bar ends are followed vertically in direction 1, and both
        // endpoints begin as the same trace from centerPoint.
        if (direction == ScanDirection.LEFT_TO_RIGHT) {
            edgeStartpoint = EdgeTracer.traceVertical(centerPoint, 1, image, threshold);
            edgeEndpoint = EdgeTracer.traceVertical(centerPoint, 1, image, threshold);

            // upBalance uses a longer match (minimum 25) to set how many gaps are visited; when it
            // returns 0 the walk stops after 2 gaps.
            int upBalance = countMatchingRun(runLengths, groupIndex, 25);
            int base = 0;

            for (int i = groupIndex; i < runLengths.size(); i++) {
                // After run i is added, lineIndex points at the first pixel following that run, so
                // lineIndex + 1 lies one pixel inside the next run.
                lineIndex += runLengths.getValue(i);

                boolean isSpace = (i - groupIndex) % 2 != 0;

                // Only gap runs (odd offsets from groupIndex) are used, and only while linePixels
                // has the pixel after them, so each trace starts inside the next bar.
                if (isSpace && linePixels.size() > lineIndex + 1) {
                    Point2 edgeStart = EdgeTracer.traceVertical(linePixels.getAt(lineIndex + 1), 1, image, threshold);
                    int deviation = MathHelper.abs(edgeStart.getY() - edgeEndpoint.getY());

                    // An edge is adopted only if it lies within 3 pixels of the current end across
                    // the scan: y 41 against 39 is taken, 43 is not, and a larger jump leaves the
                    // previous end in place.
                    if (deviation < 3) {
                        edgeEndpoint = edgeStart;
                    }

                    base++;

                    // The walk stops after upBalance + 2 gaps, e.g. a match of 12 stops it at the
                    // 14th gap, or when the runs run out.
                    if (base == upBalance + 2) {
                        break;
                    }
                }
            }
        } else {
            // The vertical pass mirrors this with horizontal traces in direction -1, comparing X
            // coordinates instead of Y.
            edgeStartpoint = EdgeTracer.traceHorizontal(centerPoint, -1, image, threshold);
            edgeEndpoint = EdgeTracer.traceHorizontal(centerPoint, -1, image, threshold);

            int upBalance = countMatchingRun(runLengths, groupIndex, 25);
            int base = 0;

            for (int i = groupIndex; i < runLengths.size(); i++) {
                lineIndex += runLengths.getValue(i);

                boolean isSpace = (i - groupIndex) % 2 != 0;

                if (isSpace && linePixels.size() > lineIndex + 1) {
                    Point2 edgeStart = EdgeTracer.traceHorizontal(linePixels.getAt(lineIndex + 1), -1, image, threshold);
                    int deviation = MathHelper.abs(edgeStart.getX() - edgeEndpoint.getX());

                    if (deviation < 3) {
                        edgeEndpoint = edgeStart;
                    }

                    base++;

                    if (base == upBalance + 2) {
                        break;
                    }
                }
            }
        }

        // The endpoints differ only after an edge from a later bar was adopted; while they are
        // equal no tilt can be measured, and the group is rejected.
        if (edgeStartpoint.equals(edgeEndpoint)) {
            return null;
        }

        scanStartpoint = centerPoint;
        scanEndpoint = new Point2(imageWidth, imageHeight);

        // With equal X coordinates the ray runs straight along the pass from centerPoint, to the
        // last column in the horizontal pass or the last row in the vertical pass.
        if (edgeStartpoint.getX() == edgeEndpoint.getX()) {
            if (direction == ScanDirection.LEFT_TO_RIGHT) {
                scanEndpoint = new Point2(imageWidth - 1, centerPoint.getY());
            } else if (direction == ScanDirection.TOP_TO_DOWN) {
                scanEndpoint = new Point2(centerPoint.getX(), imageHeight - 1);
            }
        } else {
            // Otherwise the tilt is the slope of the line through the two traced ends, and the ray
            // is that line shifted to pass through centerPoint (intercept b = y - slope * x).
            int deltaY = edgeEndpoint.getY() - edgeStartpoint.getY();
            int deltaX = edgeEndpoint.getX() - edgeStartpoint.getX();

            if (deltaX == 0) {
                return null;
            }

            double slope = deltaY * 1.0 / deltaX;
            double intercept = scanStartpoint.getY() - slope * scanStartpoint.getX();

            // The ray is extended to the last column and clipped to the image: with width 100,
            // height 50, slope 0.5 and intercept 10, y at x 99 is 60, which is clamped to 49, and
            // x becomes (49 - 10) / 0.5 rounded = 78, giving the endpoint (78, 49).
            if (direction == ScanDirection.LEFT_TO_RIGHT) {
                int x = imageWidth - 1;
                int y = (int)(slope * x + intercept + 0.5);

                if (y < 0) {
                    y = 0;
                    x = (int)((y - intercept) / slope + 0.5);
                } else if (y > imageHeight - 1) {
                    y = imageHeight - 1;
                    x = (int)((y - intercept) / slope + 0.5);
                }

                if (x >= imageWidth) {
                    x = imageWidth - 1;
                }

                scanEndpoint = new Point2(x, y);
            } else if (direction == ScanDirection.TOP_TO_DOWN) {
                // Here x holds a row and y a column: the ray is extended to the last row and the
                // column is solved from the line, clamped to 0..width-1 with the row recomputed,
                // and Point2(y, x) restores (column, row); with height 200, slope 10 and intercept
                // -50 the column is (199 + 50) / 10 rounded = 25, giving (25, 199).
                int x = imageHeight - 1;
                int y = (int)((x - intercept) / slope + 0.5);

                if (y < 0) {
                    y = 0;
                    x =(int)(slope * y + intercept + 0.5);
                } else if (y > imageWidth - 1) {
                    y = imageWidth - 1;
                    x = (int)(slope * y +intercept + 0.5);
                }

                if (x >= imageHeight) {
                    x = imageHeight - 1;
                }

                scanEndpoint = new Point2(y, x);
            } else {
                // Any other direction value extends the ray toward row 0 with the same solving and
                // clamping, keeping the row at 0 or above.
                int x = 0;
                int y = (int)((x - intercept) / slope + 0.5);

                if (y < 0) {
                    y = 0;
                    x = (int)(slope * y + intercept + 0.5);
                } else if (y > imageWidth - 1) {
                    y = imageWidth - 1;
                    x = (int)(slope * y + intercept + 0.5);
                }

                if (x < 0) {
                    x = 0;
                }

                scanEndpoint = new Point2(y, x);
            }
        }

        // Decoding starts at centerPoint, the group's first pixel, not at the start of the scan
        // line.
        FlaggedEntity decoded = decodeBetween(scanStartpoint, scanEndpoint, image, context, direction, threshold);

        if (decoded != null) {
            // The angle is the atan of the ray's rise over its run, in degrees between -90 and 90;
            // the division is done in double, so a ray with equal X ends gives plus or minus 90
            // rather than an exception.
            decoded.angle = (float)(Math.atan((double)(scanEndpoint.getY() - scanStartpoint.getY()) / (scanEndpoint.getX() - scanStartpoint.getX())) * 180.0 / Math.PI);
            return decoded;
        }

        return null;
    }

    /**
     * Reads the pixels along the ray into alternating dark and light run lengths with their start
     * and end points, requires a long regular stretch of gaps, tries the enabled decoders and sets
     * the winner's confidence.
     */
    private static FlaggedEntity decodeBetween(Point2 start, Point2 end, ByteBitmap image, RenderState context, int direction, int threshold) {
        LineIterator scanIterator = new LineIterator(start, end);

        // The ray must start on a pixel at or below the threshold; a lighter start pixel rejects
        // it.
        if ((image.getValueBounded(start.getX(), start.getY()) & 0xFF) > threshold) {
            return null;
        }

        // Dark means strictly below the threshold, so a start pixel exactly at the threshold
        // passes the check above yet opens a light run.
        int lastValue = ((image.getValueBounded(start.getX(), start.getY()) & 0xFF) < threshold) ? 1 : 0;

        CodewordBuffer values = new CodewordBuffer();
        // values begins with a run of length 1 for the start pixel and valueStarts with that
        // pixel, so values, valueStarts and valueEnds reach equal sizes once the final end is
        // added after the loop.
        values.addValue(1);

        int valueIndex = 0;
        PointBuffer valueStarts = new PointBuffer();
        PointBuffer valueEnds = new PointBuffer();

        valueStarts.addPoint(start.copy());

        if (scanIterator.hasNext()) {
            while (scanIterator.hasNext()) {
                Point2 currentPoint = scanIterator.nextPoint();
                int currentValue = ((image.getValueBounded(scanIterator.nextPoint().getX(), scanIterator.nextPoint().getY()) & 0xFF) < threshold) ? 1 : 0;

                // Each further pixel either lengthens the current run or, on a change of class,
                // opens a new run of length 1, recording a start for it and an end for the run
                // just finished.
                if (lastValue == currentValue) {
                    values.setValue(valueIndex, values.getValue(valueIndex) + 1);
                } else {
                    valueIndex++;
                    values.addValue(1);

                    lastValue = currentValue;

                    valueStarts.addPoint(scanIterator.nextPoint().copy());
                    valueEnds.addPoint(currentPoint.copy());
                }
            }

            // The last point closes the final run; with an empty iterator valueEnds stays empty,
            // but values then holds a single run and is rejected below.
            valueEnds.addPoint(scanIterator.nextPoint().copy());
        }

        // Rays with fewer than 32 runs are rejected before any bar is measured; findQuietEnd
        // repeats the same test and returns -1.
        if (isTooShort(values)) {
            return null;
        }

        // terminatePoint is the odd index of the first gap that breaks the regular spacing, or the
        // odd index where the scan of gaps ran out.
        int terminatePoint = findQuietEnd(values);

        // A value of at least 32 means gaps 1, 3, ..., 31 all matched: 16 regular gaps between at
        // least 17 bars.
        if (isBelowMinimum(terminatePoint)) {
            return null;
        }

        // Every decoder below requires the run at terminatePoint to be over 1.65 times run 2; for
        // example 12 against a run 2 of 4 passes, because 12 > 6.6.
        boolean isHighEntropy = values.getValue(terminatePoint) > values.getValue(2) * 1.65;

        FlaggedEntity decoded = null;
        FlaggedEntity lastDecode = null;

        // Decoders are tried in the order of the blocks below, each only when its type is enabled
        // in context.decodeTypes and no earlier one succeeded, so a pattern readable by two
        // enabled types is reported only as the earlier one.
        if (context.decodeTypes.isCompatibleWith(BarcodeType2.POSTNET) && isHighEntropy) {
            lastDecode = decodeLowHigh(valueStarts, terminatePoint, threshold, image, context, direction, valueEnds);
            if (lastDecode != null) {
                decoded = lastDecode;
            }
        }

        if (context.decodeTypes.isCompatibleWith(BarcodeType2.PLANET) && isHighEntropy && decoded == null) {
            lastDecode = decodeGrouped(valueStarts, terminatePoint, threshold, image, context, direction, valueEnds);
            if (lastDecode != null) {
                decoded = lastDecode;
            }
        }

        if (context.decodeTypes.isCompatibleWith(BarcodeType2.ONE_CODE) && isHighEntropy && decoded == null) {
            lastDecode = decodeSixtyFive(valueStarts, terminatePoint, threshold, image, context, direction);
            if (lastDecode != null) {
                decoded = lastDecode;
            }
        }

        if (context.decodeTypes.isCompatibleWith(BarcodeType2.AUSTRALIA_POST) && isHighEntropy && decoded == null) {
            lastDecode = decodeFixedLength(valueStarts, terminatePoint, threshold, image, context, direction);
            if (lastDecode != null) {
                decoded = lastDecode;
            }
        }

        if (context.decodeTypes.isCompatibleWith(BarcodeType2.RM4SCC) && isHighEntropy && decoded == null) {
            lastDecode = decodeChecked(valueStarts, terminatePoint, threshold, image, context, direction, false);
            if (lastDecode != null) {
                decoded = lastDecode;
            }
        }

        if (context.decodeTypes.isCompatibleWith(BarcodeType2.DUTCH_KIX) && isHighEntropy && decoded == null) {
            lastDecode = decodeChecked(valueStarts, terminatePoint, threshold, image, context, direction, true);
            if (lastDecode != null) {
                decoded = lastDecode;
            }
        }

        if (context.decodeTypes.isCompatibleWith(BarcodeType2.MAILMARK) && isHighEntropy && decoded == null) {
            lastDecode = decodeAlternate(valueStarts, terminatePoint, threshold, image, direction);
            if (lastDecode != null) {
                decoded = lastDecode;
            }
        }

        if (decoded == null) {
            return null;
        }

        // Confidence uses whichever coordinate of the run starts spans the wider range, the axis
        // the ray mainly follows; starts beyond terminatePoint are included.
        CodewordBuffer xValues = new CodewordBuffer();
        CodewordBuffer yValues = new CodewordBuffer();

        Iterator iterator = valueStarts.pointIterator();
        while (iterator.hasNext()) {
            Point2 point = (Point2) iterator.next();
            xValues.addValue(point.getX());
            yValues.addValue(point.getY());
        }

        CodewordBuffer pValues = xValues.getMax() - xValues.getMin() > yValues.getMax() - yValues.getMin() ? xValues : yValues;

        decoded.confidence = computeConfidence(pValues);

        return decoded;
    }

    /**
     * Measures each bar before terminatePoint by tracing its ends across the scan, finds three
     * length classes with findPeaks and spells the bars as F, T, A or D; returns null when the
     * classes are missing or out of proportion.
     */
    private static DecodedPattern buildPattern(PointBuffer valueStarts, int terminatePoint, int threshold, ByteBitmap image, int direction) {
        PointBuffer traceStarts = new PointBuffer();

        if (direction == ScanDirection.LEFT_TO_RIGHT) {
            // In the horizontal pass each trace starts midway along the run, at the X average of
            // its start and the next run's start; the last run has no successor and uses the
            // midpoint of the last two starts, which needs at least two starts, as the 32-run
            // minimum ensures.
            for (int i = 0; i < valueStarts.size() - 1; i++) {
                traceStarts.add(new Point2(
                    (valueStarts.get(i).getX() + valueStarts.get(i + 1).getX()) / 2,
                    valueStarts.get(i).getY()
                ));
            }

            traceStarts.add(new Point2(
                (valueStarts.get(valueStarts.size() - 1).getX() + valueStarts.get(valueStarts.size() - 2).getX()) / 2,
                valueStarts.get(valueStarts.size() - 1).getY()
            ));
        } else {
            // The vertical pass traces from the run starts themselves.
            for (int i = 0; i < valueStarts.size(); i++) {
                traceStarts.add(valueStarts.get(i));
            }
        }

        CodewordBuffer values = new CodewordBuffer();
        CodewordBuffer sideA = new CodewordBuffer();
        CodewordBuffer sideD = new CodewordBuffer();
        PointBuffer sideAPoints = new PointBuffer();
        PointBuffer sideDPoints = new PointBuffer();
        PointBuffer valueEdges = new PointBuffer();
        PointBuffer valueEnds = new PointBuffer();

        // Even indices are taken as bars, matching the dark start that decodeBetween requires; the
        // step of 2 skips the gaps.
        for (int valueIndex = 0; valueIndex < traceStarts.size() && valueIndex < terminatePoint; valueIndex += 2) {
            Point2 startEdge = new Point2();
            Point2 endEdge = new Point2();
            Point2 edgeEx = new Point2();
            Point2 edgeEx2 = new Point2();
            Point2 tmp;

            if (direction == ScanDirection.LEFT_TO_RIGHT) {
                // startEdge and endEdge are the -1 and +1 ends traced from the trace start; edgeEx
                // and edgeEx2 are the same traces from the run start, and become the points
                // returned for computeBounds.
                startEdge = EdgeTracer.traceVertical(traceStarts.getPoint(valueIndex), -1, image, threshold);
                endEdge = EdgeTracer.traceVertical(traceStarts.getPoint(valueIndex), 1, image, threshold);
                edgeEx = EdgeTracer.traceVertical(valueStarts.getPoint(valueIndex), -1, image, threshold);
                edgeEx2 = EdgeTracer.traceVertical(valueStarts.getPoint(valueIndex), 1, image, threshold);
            } else {
                startEdge = EdgeTracer.traceHorizontal(traceStarts.getPoint(valueIndex), -1, image, threshold);
                endEdge = EdgeTracer.traceHorizontal(traceStarts.getPoint(valueIndex), 1, image, threshold);
                edgeEx = EdgeTracer.traceHorizontal(valueStarts.getPoint(valueIndex), -1, image, threshold);
                edgeEx2 = EdgeTracer.traceHorizontal(valueStarts.getPoint(valueIndex), 1, image, threshold);
            }

            if (direction == ScanDirection.TOP_TO_DOWN) {
                // set copies the receiver into its argument; this swaps both edge pairs
                tmp = startEdge.copy();
                endEdge.set(startEdge);
                tmp.set(endEdge);
                edgeEx.set(tmp);
                edgeEx2.set(edgeEx);
                tmp.set(edgeEx2);
            }

            valueEdges.addPoint(startEdge.copy());
            valueEnds.addPoint(endEdge.copy());
            sideAPoints.addPoint(edgeEx.copy());
            sideDPoints.addPoint(edgeEx2.copy());

            // exValueA is the rounded distance plus one pixel, while exValueD is only the rounded
            // distance; in the vertical pass startEdge is the +1 trace because of the exchange
            // above.
            int exValueA = (int)(EdgeTracer.distance(startEdge, traceStarts.getPoint(valueIndex)) + 0.5 + 1.0);
            int exValueD = (int)(EdgeTracer.distance(endEdge, traceStarts.getPoint(valueIndex)) + 0.5);

            // The value used for classing is the bar's full rounded end-to-end length.
            values.addValue((int)(EdgeTracer.distance(startEdge, endEdge) + 0.5));
            sideA.addValue(exValueA);
            sideD.addValue(exValueD);
        }

        Integer[] peaks = findPeaks(values);

        if (peaks == null) {
            return null;
        }

        // With the three lengths in ascending order, the pattern is rejected unless the longest is
        // at most three times the middle one and at least three times the shortest, and the two
        // shorter add up to no more than the longest; 4, 8, 12 passes all three tests, while 4,
        // 10, 12 fails the last (14 > 12).
        if (peaks[2] > 3 * peaks[1]) {
            return null;
        }

        if (peaks[0] * 3 > peaks[2]) {
            return null;
        }

        if (peaks[0] + peaks[1] > peaks[2]) {
            return null;
        }

        msStringBuilder sb = new msStringBuilder();
        // Half the shortest class is the tolerance: with peaks 4, 8, 12 a bar of 11 is F (1 from
        // 12), a bar of 5 is T (1 from 4), and 8 is 4 from both and becomes A or D. F is tested
        // first, and a shortest class of 1 or less gives a tolerance of 0, so no bar can be F or
        // T.
        int divergence = peaks[0] / 2;

        for (int i = 0; i < values.size(); i++) {
            if (MathHelper.abs(peaks[2] - values.getValue(i)) < divergence) {
                sb.append("F");
            } else if (MathHelper.abs(peaks[0] - values.getValue(i)) < divergence) {
                sb.append("T");
            } else {
                // A bar of neither length is A when its startEdge side measures longer and D
                // otherwise; equal raw distances give A, because of the extra pixel in exValueA.
                sb.append(sideA.getValue(i) > sideD.getValue(i) ? "A" : "D");
            }
        }

        // Only the edges traced from the run starts go into DecodedPattern; the edges traced from
        // the trace starts serve only for the lengths.
        return new DecodedPattern(sb.toString(), sideAPoints, sideDPoints);
    }

    /**
     * Decodes a buildPattern string with Rm4sccDecoder, trying the pattern as read, with A and D
     * exchanged, and through the three-argument overload with true, then applies the length,
     * check-character and region tests before building the result.
     */
    private static FlaggedEntity decodeChecked(PointBuffer starts, int terminatePoint, int threshold, ByteBitmap image, RenderState context, int direction, boolean isDutchKix) {
        DecodedPattern pattern = buildPattern(starts, terminatePoint, threshold, image, direction);

        if (pattern == null) {
            return null;
        }

        boolean flagged = false;
        // The first valid result of the cascade wins: the pattern as read; A/D exchanged with the
        // extra argument true (flagged); as read with true (flagged); A/D exchanged without it.
        // When none is valid the first result is kept, and only the tests below screen it.
        String firstResult = Rm4sccDecoder.decode(pattern.pattern, isDutchKix);
        String rm4sccResult = firstResult;

        if (!Rm4sccDecoder.isValid(firstResult)) {
            msStringBuilder sb = new msStringBuilder(pattern.pattern);

            for (int i = 0; i < sb.getLength(); i++) {
                if (sb.charAt(i) == 'A') {
                    sb.setCharAt(i, 'D');
                } else if (sb.charAt(i) == 'D') {
                    sb.setCharAt(i, 'A');
                }
            }

            String swappedResult = Rm4sccDecoder.decode(sb.toString(), isDutchKix, true);

            if (Rm4sccDecoder.isValid(swappedResult)) {
                // flagged makes ScanTask turn the reported angle by a further 180 degrees.
                flagged = true;
                rm4sccResult = swappedResult;
            }
        }

        if (!Rm4sccDecoder.isValid(rm4sccResult)) {
            String reversedResult = Rm4sccDecoder.decode(pattern.pattern, isDutchKix, true);

            if (Rm4sccDecoder.isValid(reversedResult)) {
                flagged = true;
                rm4sccResult = reversedResult;
            } else {
                msStringBuilder sbTmp = new msStringBuilder(pattern.pattern);

                for (int i = 0; i < sbTmp.getLength(); i++) {
                    if (sbTmp.charAt(i) == 'A') {
                        sbTmp.setCharAt(i, 'D');
                    } else if (sbTmp.charAt(i) == 'D') {
                        sbTmp.setCharAt(i, 'A');
                    }
                }

                String rm4sccTmpResult = Rm4sccDecoder.decode(sbTmp.toString(), isDutchKix);

                if (Rm4sccDecoder.isValid(rm4sccTmpResult)) {
                    rm4sccResult = rm4sccTmpResult;
                }
            }
        }

        // For the Dutch variant, results shorter than 5 characters are dropped unless
        // context.clipped is set.
        if (isDutchKix) {
            if ((rm4sccResult.length() < 5) && !context.clipped) {
                rm4sccResult = null;
            }
        }

        if ((rm4sccResult == null) || "".equals(StringHelper.trim(rm4sccResult))) {
            return null;
        }

        String charData = rm4sccResult;
        String checkDigit = null;

        // With the check mode anything but OFF, the non-Dutch variant treats the last character as
        // a check character that must equal Rm4sccDecoder.checkCharacter of the rest, and a
        // one-character result leaves checkDigit null and is rejected; with the mode OFF, or for
        // the Dutch variant, the whole string is data and checkDigit stays null.
        if (context.mode != ToggleState.OFF) {
            if (!isDutchKix) {
                charData = (rm4sccResult.length() > 1) ? StringHelper.substring(rm4sccResult, 0, rm4sccResult.length() - 1) : rm4sccResult;
                checkDigit = (rm4sccResult.length() > 1) ? CharHelper.toString(rm4sccResult.charAt(rm4sccResult.length() - 1)) : null;

                char expectedCheckDigit = Rm4sccDecoder.checkCharacter(charData);

                if ((checkDigit != null) && (checkDigit.length() == 1) && (checkDigit.charAt(0) == expectedCheckDigit)) {
                } else {
                    return null;
                }
            }
        }

        // A pattern without any F bar yields a zero rectangle, so the height test rejects it.
        IntRectangle region = computeBounds(pattern.pattern, pattern.starts, pattern.ends, starts, image, direction);

        if (region.getHeight() == 0) {
            return null;
        }

        BarcodeType3 type = isDutchKix ? BarcodeType2.DUTCH_KIX : BarcodeType2.RM4SCC;

        FlaggedEntity decoded = new FlaggedEntity(type, charData);
        decoded.checkDigit = checkDigit;
        decoded.flagged = flagged;
        // The rectangle becomes a quadrilateral listed as location, right-top, right-bottom and
        // left-bottom corners.
        decoded.region = new QuadPoints(
            region.getLocation(),
            new Point2(region.getRight(), region.getTop()),
            new Point2(region.getRight(), region.getBottom()),
            new Point2(region.getLeft(), region.getBottom())
        );
        
        return decoded;
    }

    /**
     * Follows decodeChecked's cascade and region step, but decodes through the BarcodeDecoder of
     * the fourstate package; it applies no length or check-character rule and ignores the check
     * mode.
     */
    private static FlaggedEntity decodeAlternate(PointBuffer starts, int terminatePoint, int threshold, ByteBitmap image, int direction) {
        DecodedPattern pattern = buildPattern(starts, terminatePoint, threshold, image, direction);

        if (pattern == null) {
            return null;
        }

        boolean flagged = false;
        // isValid is a one-element out slot that each decode call overwrites, so every test reads
        // the verdict of the call just made.
        boolean[] isValid = new boolean[] { false };
        String mailmarkResult = com.aspose.omr.fourstate.BarcodeDecoder.decode(pattern.pattern, isValid);

        if (!isValid[0]) {
            msStringBuilder sb = new msStringBuilder(pattern.pattern);

            for (int i = 0; i < sb.getLength(); i++) {
                if (sb.charAt(i) == 'A') {
                    sb.setCharAt(i, 'D');
                } else if (sb.charAt(i) == 'D') {
                    sb.setCharAt(i, 'A');
                }
            }

            String swappedResult = com.aspose.omr.fourstate.BarcodeDecoder.decode(sb.toString(), isValid);

            if (isValid[0]) {
                flagged = true;
                mailmarkResult = swappedResult;
            }
        }

        if (!isValid[0]) {
            String secondResult = com.aspose.omr.fourstate.BarcodeDecoder.decode(pattern.pattern, isValid);

            if (isValid[0]) {
                flagged = true;
                mailmarkResult = secondResult;
            } else {
                msStringBuilder sbTmp = new msStringBuilder(pattern.pattern);

                for (int i = 0; i < sbTmp.getLength(); i++) {
                    if (sbTmp.charAt(i) == 'A') {
                        sbTmp.setCharAt(i, 'D');
                    } else if (sbTmp.charAt(i) == 'D') {
                        sbTmp.setCharAt(i, 'A');
                    }
                }

                String mailmarkTmpResult = com.aspose.omr.fourstate.BarcodeDecoder.decode(sbTmp.toString(), isValid);

                if (isValid[0]) {
                    mailmarkResult = mailmarkTmpResult;
                }
            }
        }

        // Only a null or blank result is rejected here; a non-empty result that was never reported
        // valid still goes on to the region step.
        if ((mailmarkResult == null) || "".equals(mailmarkResult.trim())) {
            return null;
        }

        IntRectangle region = computeBounds(pattern.pattern, pattern.starts, pattern.ends, starts, image, direction);

        if (region.getHeight() == 0) {
            return null;
        }

        FlaggedEntity decoded = new FlaggedEntity(BarcodeType2.MAILMARK, mailmarkResult);
        decoded.flagged = flagged;
        decoded.region = new QuadPoints(
            region.getLocation(),
            new Point2(region.getRight(), region.getTop()),
            new Point2(region.getRight(), region.getBottom()),
            new Point2(region.getLeft(), region.getBottom())
        );

        return decoded;
    }

    /**
     * Measures bars from their run starts, accepts only 37, 52 or 67 bars, spells them F/T/A/D as
     * buildPattern does but without its proportion checks, and decodes with CodeDecoder, which
     * also hands back a tail through refTail.
     */
    private static FlaggedEntity decodeFixedLength(PointBuffer starts, int terminatePoint, int threshold, ByteBitmap image, RenderState context, int direction) {
        CodewordBuffer values = new CodewordBuffer();
        CodewordBuffer sideA = new CodewordBuffer();
        CodewordBuffer sideD = new CodewordBuffer();
        PointBuffer valueEdges = new PointBuffer();
        PointBuffer valueEnds = new PointBuffer();

        // Unlike buildPattern, each trace starts at the run start in both passes and nothing is
        // exchanged in the vertical pass; the bar length is exValueA + exValueD, about one pixel
        // more than the traced end-to-end length.
        for (int valueIndex = 0; valueIndex < starts.size() && valueIndex < terminatePoint; valueIndex += 2) {
            Point2 startEdge = new Point2();
            Point2 endEdge = new Point2();

            if (direction == ScanDirection.LEFT_TO_RIGHT) {
                startEdge = EdgeTracer.traceVertical(starts.getPoint(valueIndex), -1, image, threshold);
                endEdge = EdgeTracer.traceVertical(starts.getPoint(valueIndex), 1, image, threshold);
            } else {
                startEdge = EdgeTracer.traceHorizontal(starts.getPoint(valueIndex), -1, image, threshold);
                endEdge = EdgeTracer.traceHorizontal(starts.getPoint(valueIndex), 1, image, threshold);
            }

            valueEdges.addPoint(startEdge.copy());
            valueEnds.addPoint(endEdge.copy());

            int exValueA = (int)(EdgeTracer.distance(startEdge, starts.getPoint(valueIndex)) + 0.5 + 1.0);
            int exValueD = (int)(EdgeTracer.distance(endEdge, starts.getPoint(valueIndex)) + 0.5);

            values.addValue(exValueA + exValueD);
            sideA.addValue(exValueA);
            sideD.addValue(exValueD);
        }

        // Any other bar count returns null before classification.
        if (values.size() != 67 && values.size() != 37 && values.size() != 52) {
            return null;
        }

        Integer[] peaks = findPeaks(values);

        if (peaks == null) {
            return null;
        }

        msStringBuilder sb = new msStringBuilder();
        int divergence = peaks[0] / 2;

        for (int i = 0; i < values.size(); i++) {
            if (MathHelper.abs(peaks[2] - values.getValue(i)) < divergence) {
                sb.append("F");
            } else if (MathHelper.abs(peaks[0] - values.getValue(i)) < divergence) {
                sb.append("T");
            } else {
                sb.append(sideA.getValue(i) > sideD.getValue(i) ? "A" : "D");
            }
        }

        String charBlock = sb.toString();

        String tail = "";
        boolean reversed = false;
        // refTail is an out slot that is reset to the previous call's tail before each retry; the
        // tail from the accepted attempt becomes checkDigit.
        String[] refTail = new String[] { tail };
        String tmpResult = CodeDecoder.decode(charBlock, false, context, refTail);
        tail = refTail[0];

        // Retry order: forward; then with the second argument true, marked reversed if it returns
        // anything; then, only if the result is still null, A and D exchanged, forward and then
        // true.
        if (!CodeDecoder.isValid(tmpResult)) {
            refTail[0] = tail;
            tmpResult = CodeDecoder.decode(charBlock, true, context, refTail);
            tail = refTail[0];

            if (tmpResult != null) {
                reversed = true;
            }
        }

        if (tmpResult == null) {
            msStringBuilder sbTmp = new msStringBuilder(charBlock);

            for (int i = 0; i < sbTmp.getLength(); i++) {
                if (sbTmp.charAt(i) == 'A') {
                    sbTmp.setCharAt(i, 'D');
                } else if (sbTmp.charAt(i) == 'D') {
                    sbTmp.setCharAt(i, 'A');
                }
            }

            // Exchanging A and D leaves every F in place, so computeBounds finds the same first
            // full bar whichever spelling is kept.
            charBlock = sbTmp.toString();
            refTail[0] = tail;
            tmpResult = CodeDecoder.decode(charBlock, false, context, refTail);
            tail = refTail[0];

            if (tmpResult == null) {
                refTail[0] = tail;
                tmpResult = CodeDecoder.decode(charBlock, true, context, refTail);
                tail = refTail[0];

                if (tmpResult != null) {
                    reversed = true;
                }
            }
        }

        // Final gate: a non-empty result that CodeDecoder.isValid accepts; a reversed but invalid
        // result is rejected here.
        if ((tmpResult == null) || "".equals(StringHelper.trim(tmpResult))) {
            return null;
        }

        if (!CodeDecoder.isValid(tmpResult)) {
            return null;
        }

        IntRectangle region = computeBounds(charBlock, valueEdges, valueEnds, starts, image, direction);

        if (region.getHeight() == 0) {
            return null;
        }

        FlaggedEntity decoded = new FlaggedEntity(BarcodeType2.AUSTRALIA_POST, tmpResult);
        // checkDigit carries whatever CodeDecoder last put in refTail, which can still be the
        // empty string it started with.
        decoded.checkDigit = tail;
        decoded.flagged = reversed;
        decoded.region = new QuadPoints(
            region.getLocation(),
            new Point2(region.getRight(), region.getTop()),
            new Point2(region.getRight(), region.getBottom()),
            new Point2(region.getLeft(), region.getBottom())
        );

        return decoded;
    }

    /**
     * Decodes two-length bars: every bar before terminatePoint is measured from its run start,
     * marked L when shorter than the mean length and H otherwise, and the string is decoded with
     * EanDecoder through a four-step cascade, then checked and framed.
     */
    private static FlaggedEntity decodeLowHigh(PointBuffer starts, int terminatePoint, int threshold, ByteBitmap image, RenderState context, int direction, PointBuffer ends) {
        CodewordBuffer values = new CodewordBuffer();
        int sum = 0;
        int valueIndex = 0;

        // valueIndex ends at the last measured bar, normally terminatePoint - 1, since
        // terminatePoint is odd.
        for (int i = 0; i < starts.size() && i < terminatePoint; i += 2) {
            valueIndex = i;
            int currentDistance = measureWidth(starts.getPoint(i), image, direction, threshold);
            sum += currentDistance;
            values.addValue(currentDistance);
        }

        // The far corner is taken two runs past the last measured bar when that run exists, and
        // from its end point when ends holds one; e.g. terminatePoint 41 measures bars 0 to 40 and
        // takes the end of run 42.
        if (valueIndex + 2 < starts.size()) {
            valueIndex += 2;
        }

        Point2 p = starts.getPoint(valueIndex);

        if (valueIndex < ends.size()) {
            p = ends.getPoint(valueIndex);
        }

        // The mean is over at least 17 bars, since terminatePoint is at least 33.
        float avarageDistance = (sum * 1f) / values.size();
        msStringBuilder ch = new msStringBuilder();

        for (int i = 0; i < values.size(); i++) {
            // Lengths 10, 20, 10, 20, 20 average 16 and spell L H L H H; a length equal to the
            // mean counts as H.
            ch.append((values.getValue(i) < avarageDistance) ? 'L' : 'H');
        }

        // Cascade order, where the first valid result wins: as read; L/H exchanged with the flag
        // true (flagged); as read with the flag true (flagged); exchanged with the flag false. If
        // none is valid, c keeps the first result.
        String c = EanDecoder.decodeDigits(ch.toString(), false);
        String tmp = c;
        boolean isReversed = false;

        if (!EanDecoder.isValidCode(c)) {
            msStringBuilder sb = new msStringBuilder(ch.toString());

            for (int i = 0; i < sb.getLength(); i++) {
                if (sb.charAt(i) == 'L') {
                    sb.setCharAt(i, 'H');
                } else if (sb.charAt(i) == 'H') {
                    sb.setCharAt(i, 'L');
                }
            }

            tmp = EanDecoder.decodeDigits(sb.toString(), true);
            if (EanDecoder.isValidCode(tmp)) {
                isReversed = true;
                c = tmp;
            }
        }

        if (!EanDecoder.isValidCode(c)) {
            tmp = EanDecoder.decodeDigits(ch.toString(), true);

            if (EanDecoder.isValidCode(tmp)) {
                isReversed = true;
                c = tmp;
            } else {
                msStringBuilder sb = new msStringBuilder(ch.toString());

                for (int i = 0; i < sb.getLength(); i++) {
                    if (sb.charAt(i) == 'L') {
                        sb.setCharAt(i, 'H');
                    } else if (sb.charAt(i) == 'H') {
                        sb.setCharAt(i, 'L');
                    }
                }

                tmp = EanDecoder.decodeDigits(sb.toString(), false);
                if (EanDecoder.isValidCode(tmp)) {
                    c = tmp;
                }
            }
        }

        if ((c == null) || "".equals(StringHelper.trim(c))) {
            return null;
        }

        String rawData = c.toString();
        String charData = rawData;
        String checkDigit = null;

        // With the check mode on, results under 5 characters are rejected and the last character
        // must equal EanDecoder.computeCheckDigit of the rest as a digit value, so '7' matches 7.
        if (context.mode != ToggleState.OFF) {
            if (rawData.length() < 5) {
                return null;
            }

            charData = (rawData.length() > 1) ? StringHelper.substring(rawData, 0, rawData.length() - 1) : rawData;
            checkDigit = (rawData.length() > 1) ? CharHelper.toString(rawData.charAt(rawData.length() - 1)) : null;

            int expected = EanDecoder.computeCheckDigit(charData);

            if ((checkDigit != null) && (checkDigit.length() == 1) && (checkDigit.charAt(0) - '0' == expected)) {
            } else {
                return null;
            }
        }

        // The region comes from computeEdgeRect between the first run start and the far point
        // chosen above, so no F bar is needed here.
        IntRectangle region = computeEdgeRect(starts.getPoint(0), p, image, direction, threshold);

        FlaggedEntity decoded = new FlaggedEntity(BarcodeType2.POSTNET, charData);
        decoded.checkDigit = checkDigit;
        decoded.flagged = isReversed;
        decoded.region = new QuadPoints(
            region.getLocation(),
            new Point2(region.getRight(), region.getTop()),
            new Point2(region.getRight(), region.getBottom()),
            new Point2(region.getLeft(), region.getBottom())
        );

        return decoded;
    }

    /**
     * Decodes digits from groups of five L/H bars, from the second bar up to terminatePoint or
     * three runs before the end; reading order is set by which side's bar ends wander less, and
     * every group must be a key of EanDecoder.leftPatterns.
     */
    private static FlaggedEntity decodeGrouped(PointBuffer starts, int terminatePoint, int threshold, ByteBitmap image, RenderState context, int direction, PointBuffer ends) {
        CodewordBuffer values = new CodewordBuffer();
        int sum = 0;
        Point2 prevEdgeA = Point2.EMPTY;
        Point2 prevEdgeB = Point2.EMPTY;
        int valuesAMovement = 0;
        int valuesBMovement = 0;
        int valueIndex = 0;

        // i starts at 2, so the first bar is left out of both the lengths and the mean.
        for (int i = 2; i < starts.size() - 2 && i < terminatePoint; i += 2) {
            valueIndex = i;
            Point2 p = starts.get(i).copy();
            Point2 edgeA = new Point2();
            Point2 edgeB = new Point2();
            Point2[] refEdgeA = new Point2[] { edgeA };
            Point2[] refEdgeB = new Point2[] { edgeB };
            // measureWidthEnds writes the traced ends into edgeA and edgeB, the very objects held
            // in refEdgeA and refEdgeB.
            int currentDistance = measureWidthEnds(p, image, direction, threshold, refEdgeA, refEdgeB);
            refEdgeA[0].set(edgeA);
            refEdgeB[0].set(edgeB);

            // Point2.EMPTY marks that no bar has been seen yet, so the first measured bar adds no
            // movement; after it, each side sums the change of its end across the scan, Y in the
            // horizontal pass and X in the vertical one.
            if (!prevEdgeA.isEmpty()) {
                if (ObjectHelper.equals(ScanDirection.LEFT_TO_RIGHT, direction)) {
                    valuesAMovement += Math.abs(edgeA.getY() - prevEdgeA.getY());
                } else if (ObjectHelper.equals(ScanDirection.TOP_TO_DOWN, direction)) {
                    valuesAMovement += Math.abs(edgeA.getX() - prevEdgeA.getX());
                }

            }

            if (!prevEdgeB.isEmpty()) {
                if (ObjectHelper.equals(ScanDirection.LEFT_TO_RIGHT, direction)) {
                    valuesBMovement += Math.abs(edgeB.getY() - prevEdgeB.getY());
                } else if (ObjectHelper.equals(ScanDirection.TOP_TO_DOWN, direction)) {
                    valuesBMovement += Math.abs(edgeB.getX() - prevEdgeB.getX());
                }
            }

            prevEdgeB = edgeB;
            prevEdgeA = edgeA;

            sum += currentDistance;
            values.add(currentDistance);
        }

        if (valueIndex + 2 < starts.size()) {
            valueIndex += 2;
        }

        Point2 p = starts.get(valueIndex);

        if (valueIndex < ends.size()) {
            p = ends.get(valueIndex);
        }

        // When terminatePoint stops the loop, the far point is the end of run terminatePoint - 1,
        // the last measured bar; terminatePoint 41 leaves valueIndex 42 and takes ends[40].
        if ((terminatePoint <= valueIndex) && (0 < valueIndex)) {
            p = ends.get(terminatePoint - 1);
        }

        float averageDistance = (sum * 1f) / values.size();
        boolean reversed = false;

        // In the horizontal pass the lengths are reversed when the -1 side moved less than the +1
        // side, and in the vertical pass when it moved more; reversed also flags the result.
        if (((valuesAMovement < valuesBMovement) && (direction == ScanDirection.LEFT_TO_RIGHT)) || ((valuesAMovement > valuesBMovement) && (direction == ScanDirection.TOP_TO_DOWN))) {
            reversed = true;
            values.reverse();
        }

        msStringBuilder result = new msStringBuilder();
        msStringBuilder ch = new msStringBuilder();
        // After reversing, the leftover bars that cannot fill a group are skipped at the front so
        // the groups line up with the other end: 23 values give f = 3 and groups at 3, 8, 13 and
        // 18, while unreversed they start at 0 and the last 3 bars are ignored.
        int f = reversed ? values.size() % 5 : 0;

        for (int i = f; i <= values.size() - 5; i += 5) {
            for (int j = i; (j < values.size()) && (j < i + 5); j++) {
                ch.append((values.getValue(j) < averageDistance) ? 'L' : 'H');
            }

            String v = ch.toString();

            // One group missing from leftPatterns rejects the whole scan.
            if (!EanDecoder.leftPatterns.contains(v)) {
                return null;
            }

            result.append(EanDecoder.leftPatterns.lookup(v));
            ch.setLength(0);
        }

        if ("".equals(StringHelper.trim(result.toString()))) {
            return null;
        }

        // At least five decoded symbols are required before any check.
        if (result.getLength() < 5) {
            return null;
        }

        String rawData = result.toString();
        String charData = rawData;
        String checkDigit = null;

        // With the check mode on, the last digit must complete the digit sum to a multiple of ten:
        // data 1234 sums to 10, expected (10 - 0) % 10 = 0, so 12340 passes and 12345 fails.
        if (context.mode != ToggleState.OFF) {
            charData = (rawData.length() > 1) ? StringHelper.substring(rawData, 0, rawData.length() - 1) : rawData;
            checkDigit = (rawData.length() > 1) ? CharHelper.toString(rawData.charAt(rawData.length() - 1)) : null;

            int sum2 = 0;

            for (int i = 0; i < charData.length(); i++) {
                sum2 += (charData.charAt(i) - '0');
            }

            int expected = (10 - (sum2 % 10)) % 10;

            if ((checkDigit != null) && (checkDigit.length() == 1) && (checkDigit.charAt(0) - '0' == expected)) {
            } else {
                return null;
            }
        }

        IntRectangle region = computeEdgeRect(starts.getPoint(0), p, image, direction, threshold);

        FlaggedEntity decoded = new FlaggedEntity(BarcodeType2.PLANET, charData);
        decoded.checkDigit = checkDigit;
        decoded.flagged = reversed;
        decoded.region = new QuadPoints(
                region.getLocation(),
                new Point2(region.getRight(), region.getTop()),
                new Point2(region.getRight(), region.getBottom()),
                new Point2(region.getLeft(), region.getBottom())
        );

        return decoded;
    }

    /**
     * Measures and spells bars as decodeFixedLength does, but requires exactly 65 bars and decodes
     * with FourStateDecoder, passing context.mode and keeping the returned tail as checkDigit.
     */
    private static FlaggedEntity decodeSixtyFive(PointBuffer starts, int terminatePoint, int threshold, ByteBitmap image, RenderState context, int direction) {
        CodewordBuffer values = new CodewordBuffer();
        CodewordBuffer sideA = new CodewordBuffer();
        CodewordBuffer sideD = new CodewordBuffer();
        PointBuffer valueEdges = new PointBuffer();
        PointBuffer valueEnds = new PointBuffer();

        for (int valueIndex = 0; valueIndex < starts.size() && valueIndex < terminatePoint; valueIndex += 2) {
            Point2 startEdge = new Point2();
            Point2 endEdge = new Point2();

            if (direction == ScanDirection.LEFT_TO_RIGHT) {
                startEdge = EdgeTracer.traceVertical(starts.getPoint(valueIndex), -1, image, threshold);
                endEdge = EdgeTracer.traceVertical(starts.getPoint(valueIndex), 1, image, threshold);
            } else {
                startEdge = EdgeTracer.traceHorizontal(starts.getPoint(valueIndex), -1, image, threshold);
                endEdge = EdgeTracer.traceHorizontal(starts.getPoint(valueIndex), 1, image, threshold);
            }

            valueEdges.addPoint(startEdge.copy());
            valueEnds.addPoint(endEdge.copy());

            int exValueA = (int)(EdgeTracer.distance(startEdge, starts.getPoint(valueIndex)) + 0.5 + 1.0);
            int exValueD = (int)(EdgeTracer.distance(endEdge, starts.getPoint(valueIndex)) + 0.5);

            values.addValue(exValueA + exValueD);
            sideA.addValue(exValueA);
            sideD.addValue(exValueD);
        }

        if (values.size() != 65) {
            return null;
        }

        Integer[] peaks = findPeaks(values);

        if (peaks == null) {
            return null;
        }

        msStringBuilder sb = new msStringBuilder();
        int divergence = peaks[0] / 2;

        for (int i = 0; i < values.size(); i++) {
            if (MathHelper.abs(peaks[2] - values.getValue(i)) < divergence) {
                sb.append("F");
            } else if (MathHelper.abs(peaks[0] - values.getValue(i)) < divergence) {
                sb.append("T");
            } else {
                sb.append(sideA.getValue(i) > sideD.getValue(i) ? "A" : "D");
            }
        }

        if ("".equals(StringHelper.trim(sb.toString()))) {
            return null;
        }

        String charBlock = sb.toString();

        String[] refTail = new String[] { "" };
        String tmpResult = FourStateDecoder.decode(charBlock, false, context.mode, refTail);
        String tail = refTail[0];
        boolean reversed = false;

        // The flag-true retry runs when the forward result fails isValidLength, the A/D exchange
        // only when the result is still null, and inside it the flag-true retry again depends on
        // isValidLength.
        if (!FourStateDecoder.isValidLength(tmpResult)) {
            refTail[0] = tail;
            tmpResult = FourStateDecoder.decode(charBlock, true, context.mode, refTail);
            tail = refTail[0];

            if (tmpResult != null) {
                reversed = true;
            }
        }

        if (tmpResult == null) {
            msStringBuilder sbTmp = new msStringBuilder(charBlock);

            for (int i = 0; i < sbTmp.getLength(); i++) {
                if (sbTmp.charAt(i) == 'A') {
                    sbTmp.setCharAt(i, 'D');
                } else if (sbTmp.charAt(i) == 'D') {
                    sbTmp.setCharAt(i, 'A');
                }
            }

            charBlock = sbTmp.toString();
            refTail[0] = tail;
            tmpResult = FourStateDecoder.decode(charBlock, false, context.mode, refTail);
            tail = refTail[0];

            if (!FourStateDecoder.isValidLength(tmpResult)) {
                refTail[0] = tail;
                tmpResult = FourStateDecoder.decode(charBlock, true, context.mode, refTail);
                tail = refTail[0];

                if (tmpResult != null) {
                    reversed = true;
                }
            }
        }

        if ((tmpResult == null) || "".equals(StringHelper.trim(tmpResult))) {
            return null;
        }

        // The kept result must itself pass isValidLength, whichever attempt produced it.
        if (!FourStateDecoder.isValidLength(tmpResult)) {
            return null;
        }

        IntRectangle region = computeBounds(charBlock, valueEdges, valueEnds, starts, image, direction);

        if (region.getHeight() == 0) {
            return null;
        }

        FlaggedEntity decoded = new FlaggedEntity(BarcodeType2.ONE_CODE, tmpResult);
        decoded.checkDigit = tail;
        decoded.flagged = reversed;
        decoded.region = new QuadPoints(
            region.getLocation(),
            new Point2(region.getRight(), region.getTop()),
            new Point2(region.getRight(), region.getBottom()),
            new Point2(region.getLeft(), region.getBottom())
        );

        return decoded;
    }

    /**
     * Frames a decoded pattern from its first F bar: that bar's length gives the size across the
     * scan, the span of run starts over all bars gives the size along it, and the bar's first edge
     * gives the corner, clamped into the image.
     */
    private static IntRectangle computeBounds(String charBlock, PointBuffer valueEdgesA, PointBuffer valueEdgesB, PointBuffer exValue, ByteBitmap image, int direction) {
        int odValue = -1;

        for (int i = 0; i < charBlock.length(); i++) {
            if (charBlock.charAt(i) == 'F') {
                odValue = i;
                break;
            }
        }

        // No F bar gives an empty rectangle, which every caller rejects by its zero height.
        if (odValue == -1) {
            return new IntRectangle(0, 0, 0, 0);
        }

        Point2 startP = valueEdgesA.getPoint(odValue).copy();
        // The across size is the rounded distance between the first F bar's two traced ends.
        int width = (int)(EdgeTracer.distance(startP, valueEdgesB.getPoint(odValue).copy()) + 0.5);
        // The along size runs from the first run start to the start of run 2n - 1, the gap after
        // the last of n bars; 65 bars use starts 0 and 129, so exValue must hold at least 2n
        // starts.
        int height = (int)(EdgeTracer.distance(exValue.getPoint(0), exValue.getPoint(charBlock.length() * 2 - 1)) + 0.5);
        Point2 newStartP = valueEdgesA.getPoint(odValue).copy();

        // When the pattern does not begin with F and the first bar's two edges are equal, the
        // corner is replaced by the point EdgePairAligner computes from those edges and startP,
        // copied into newStartP.
        if ((charBlock.charAt(0) != 'F') && Point2.areEqual(valueEdgesA.getPoint(0), valueEdgesB.getPoint(0))) {
            EdgePairAligner line = new EdgePairAligner(valueEdgesA.getPoint(0).copy(), valueEdgesB.getPoint(0).copy());
            line.intersectionWith(startP.copy()).set(newStartP);
        }

        startP = newStartP;

        // Only the corner is clamped to 0..width-1 and 0..height-1; the sizes are left as
        // measured.
        int maxHeight = image.height - 1;
        int maxWight = image.width - 1;

        if (startP.getX() < 0) {
            startP.setX(0);
        }

        if (startP.getX() > maxWight) {
            startP.setX(maxWight);
        }

        if (startP.getY() < 0) {
            startP.setY(0);
        }

        if (startP.getY() > maxHeight) {
            startP.setY(maxHeight);
        }

        // In the vertical pass the bar length is the rectangle's width and the span its height; in
        // the horizontal pass the two are exchanged.
        return (direction == ScanDirection.TOP_TO_DOWN) ? new IntRectangle(startP.getX(), startP.getY(), width, height) : new IntRectangle(startP.getX(), startP.getY(), height, width);
    }

    /**
     * Frames a bar run from two points: the ends of the bar at edgeA, traced across the scan, give
     * the across size and the corner (the -1 trace), and the distance from edgeA to edgeB gives
     * the along size; width and height are assigned by pass.
     */
    private static IntRectangle computeEdgeRect(Point2 edgeA, Point2 edgeB, ByteBitmap image, int direction, int threshold) {
        Point2 edgeLU = new Point2();
        int width = 0;
        int height = 0;

        if (direction == ScanDirection.LEFT_TO_RIGHT) {
            edgeLU = EdgeTracer.traceVertical(edgeA, -1, image, threshold);

            Point2 edgeRU = EdgeTracer.traceVertical(edgeA, 1, image, threshold);

            height = (int)(EdgeTracer.distance(edgeLU, edgeRU) + 0.5);
            width = (int)(EdgeTracer.distance(edgeA, edgeB) + 0.5);
        } else if (direction == ScanDirection.TOP_TO_DOWN) {
            edgeLU = EdgeTracer.traceHorizontal(edgeA, -1, image, threshold);

            Point2 edgeRD = EdgeTracer.traceHorizontal(edgeA, 1, image, threshold);

            width = (int)(EdgeTracer.distance(edgeLU, edgeRD) + 0.5);
            height = (int)(EdgeTracer.distance(edgeA, edgeB) + 0.5);
        } else {
            edgeLU = EdgeTracer.traceHorizontal(edgeB, -1, image, threshold);

            Point2 edgeRD = EdgeTracer.traceHorizontal(edgeB, 1, image, threshold);

            width = (int)(EdgeTracer.distance(edgeLU, edgeRD) + 0.5);
            height = (int)(EdgeTracer.distance(edgeA, edgeB) + 0.5);
        }

        return new IntRectangle(edgeLU.getX(), edgeLU.getY(), width, height);
    }

    /**
     * Rounded length of the bar through the point, between its ends traced both ways across the
     * scan.
     */
    private static int measureWidth(Point2 edge, ByteBitmap image, int direction, int threshold) {
        int currentDistance = 0;

        if (direction == ScanDirection.LEFT_TO_RIGHT) {
            Point2 edgeA = EdgeTracer.traceVertical(edge, -1, image, threshold);
            Point2 edgeB = EdgeTracer.traceVertical(edge, 1, image, threshold);

            currentDistance = (int)(EdgeTracer.distance(edgeA, edgeB) + 0.5);
        } else {
            Point2 edgeA = EdgeTracer.traceHorizontal(edge, -1, image, threshold);
            Point2 edgeB = EdgeTracer.traceHorizontal(edge, 1, image, threshold);

            currentDistance = (int)(EdgeTracer.distance(edgeA, edgeB) + 0.5);
        }

        return currentDistance;
    }

    /**
     * Measures as measureWidth does, and also copies the -1 and +1 ends into edgeEx2[0] and
     * edgeEx3[0] for the caller.
     */
    private static int measureWidthEnds(Point2 edge, ByteBitmap image, int direction, int threshold, Point2[] edgeEx2, Point2[] edgeEx3) {
        int currentDistance = 0;

        if (direction == ScanDirection.LEFT_TO_RIGHT) {
            Point2 edgeA = EdgeTracer.traceVertical(edge, -1, image, threshold);
            Point2 edgeB = EdgeTracer.traceVertical(edge, 1, image, threshold);

            edgeA.set(edgeEx2[0]);
            edgeB.set(edgeEx3[0]);

            currentDistance = (int)(EdgeTracer.distance(edgeA, edgeB) + 0.5);
        } else {
            Point2 edgeA = EdgeTracer.traceHorizontal(edge, -1, image, threshold);
            Point2 edgeB = EdgeTracer.traceHorizontal(edge, 1, image, threshold);

            edgeA.set(edgeEx2[0]);
            edgeB.set(edgeEx3[0]);

            currentDistance = (int)(EdgeTracer.distance(edgeA, edgeB) + 0.5);
        }

        return currentDistance;
    }

    /**
     * Since terminatePoint is odd, 32 or more means at least 16 regular gaps.
     */
    private static boolean isBelowMinimum(int terminatePoint) {
        return terminatePoint < 32;
    }

    private static boolean isTooShort(CodewordBuffer values) {
        return values.size() < 32;
    }

    /**
     * Walks the gaps (odd runs from 1) while each stays within 1.25 times half the larger of
     * itself and the running mean, and returns the odd index where this stops. Gaps 4, 4, 5, 4, 12
     * keep a mean of 4.25 until 12, whose allowance is 1.25 x 6 = 7.5 against a difference of
     * 7.75, so the index of 12 is returned.
     */
    private static int findQuietEnd(CodewordBuffer values) {
        if (isTooShort(values)) {
            return -1;
        }

        int sum = 0;
        int lValue = 0;

        // The mean is seeded with gap 1 itself, so the first comparison always matches.
        float avarageValue = values.getValue(1);

        int i = 1;

        // The loop also stops once i reaches size - 2, returning that odd index without a
        // mismatch.
        for (; i < values.size() - 2; i += 2) {
            float span = MathHelper.max(values.getValue(i), avarageValue) / 2.0F;
            boolean isMatch = MathHelper.abs(values.getValue(i) - avarageValue) <= span * 1.25;

            if (!isMatch) {
                break;
            }

            sum += values.getValue(i);
            lValue++;

            avarageValue = sum * 1.0F / lValue;
        }

        return i;
    }

    /**
     * Counts how many same-colour runs from offset, taking every other run, stay alike: each pair
     * must be within a factor of 3 of the run between them, and their difference at most half the
     * larger of max(A, C) and the running mean. Returns 0 when fewer than 2 * groupMinCount - 1
     * runs remain, and otherwise at least 1.
     */
    private static int countMatchingRun(CodewordBuffer values, int offset, int groupMinCount) {
        if (offset + 2 * groupMinCount - 1 > values.size()) {
            return 0;
        }

        float sum = values.getValue(offset);
        float divisor = values.getValue(offset);
        int divisorRefCount = 1;

        for (int i = offset; (i + 2) < values.size(); i += 2) {
            int valueA = values.getValue(i);
            int valueB = values.getValue(i + 1);
            int valueC = values.getValue(i + 2);

            // A of 4 with B of 13 fails, because 12 < 13, while B of 12 passes.
            if (((valueA * 3) < valueB) || (valueA > valueB * 3)) {
                break;
            }

            if (((valueC * 3) < valueB) || (valueC > valueB * 3)) {
                break;
            }

            // Runs 4, 5, 4, 6, 5 from offset 0, ignoring the size guard, count 1, then 4 against 4
            // passes (allowance 2, mean 4), then 4 against 5 passes (allowance 2.5, mean 13 / 3),
            // and 3 is returned.
            float span = MathHelper.max(MathHelper.max(valueA, valueC) / 2.0F, divisor / 2.0F);
            boolean isMatch = MathHelper.abs(valueA - valueC) <= span;

            if (!isMatch) {
                break;
            }

            divisorRefCount++;
            sum += valueC;

            divisor = sum / divisorRefCount;
        }

        return divisorRefCount;
    }

    /**
     * Scores spacing evenness: the differences between every second coordinate (the pitch of
     * same-colour runs), minus the first and last, are compared with their mean, and the score is
     * 100 times one minus the total absolute deviation over the total pitch.
     */
    private static float computeConfidence(CodewordBuffer values) {
        if (values.size() < 3) {
            return 0f;
        }

        CodewordBuffer deviations = new CodewordBuffer();

        for (int i = 2; i < values.size(); i += 2) {
            deviations.addValue(values.getValue(i) - values.getValue(i - 2));
        }

        // drop the first and last deviation
        if (deviations.size() > 2) {
            deviations.removeAt(0);
            deviations.removeAt(deviations.size() - 1);
        }

        int sum = deviations.sum();

        // A total pitch of zero or less, as when the chosen coordinate decreases along the ray,
        // scores 0.
        if (sum <= 0) {
            return 0f;
        }

        float average = (float) sum / deviations.size();
        ObjectList<Float> weightedDeviations = new ObjectList<>();

        for (int i = 0; i < deviations.size(); i++) {
            // The square root of the squared difference is the absolute deviation. Pitches 10, 10,
            // 12, 10 total 42 with mean 10.5 and deviations 0.5 + 0.5 + 1.5 + 0.5 = 3, scoring (1
            // - 3/42) x 100, about 92.9; the score has no lower clamp.
            weightedDeviations.addItem(MathHelper.sqrt((float) MathHelper.pow(deviations.getValue(i) - average, 2.0)));
        }

        return (1f - (ListMath.sum(weightedDeviations) / sum)) * 100f;
    }

    /**
     * Reduces bar lengths to three representative lengths, returned ascending, or null when they
     * do not settle into exactly three groups.
     */
    private static Integer[] findPeaks(CodewordBuffer values) {
        ByteKeyedMap<Integer, Integer> keyedData = new ByteKeyedMap<>();
        int classesCount = 0;

        for (int i = 0; i < values.size(); i++) {
            int sideCountTotal = 0;

            if (!keyedData.containsKey(values.getValue(i))) {
                keyedData.put(values.getValue(i), 1);
            } else {
                int sideCount = keyedData.get(values.getValue(i));
                sideCount++;
                keyedData.remove(values.getValue(i));
                keyedData.put(values.getValue(i), sideCount);
            }

            for (int j = 0; j < values.size(); j++) {
                sideCountTotal += MathHelper.abs(values.getValue(i) - values.getValue(j));
            }

            classesCount += (int)(sideCountTotal * 1.0 / values.size());
        }

        // sideCount is the mean absolute difference over all pairs, with each per-value mean
        // truncated before summing; the merge below uses sideCount / 3 in integer division.
        int sideCount = (int)(classesCount * 1.0 / values.size());

        int[] keysData = new int[keyedData.size()];
        int keysDataI = 0;

        Iterator iterator = keyedData.keys().iterator();
        while (iterator.hasNext()) {
            keysData[keysDataI] = (Integer) iterator.next();
            keysDataI++;
        }

        Arrays.sort(keysData);

        CodewordBuffer valuesA = new CodewordBuffer();

        // merge neighbouring widths that lie closer than a third of the mean spread
        for (int i = 0; i < keysData.length; ) {
            int keyValue = keysData[i];
            int keyCount = 1;

            i++;

            while ((i < keysData.length) && ((keysData[i - 1] + (sideCount / 3)) > keysData[i])) {
                keyValue += keysData[i];
                keyCount++;

                i++;
            }

            // Each merged group becomes its rounded mean: lengths 10, 11, 20, 30, 30 give
            // sideCount 8 and an allowance of 2, so 10 and 11 join into 11 (10.5 rounded up),
            // while 20 and 30 stay apart, yielding 11, 20, 30.
            valuesA.addValue((int)(keyValue * 1.0 / keyCount + 0.5));
        }

        CodewordBuffer valuesAOrdered = new CodewordBuffer();

        // With more than three groups, the groups on either side of the two widest gaps between
        // sorted neighbours are kept; when those gaps share a group, three distinct values remain
        // after duplicates are dropped.
        if (valuesA.size() > 3) {
            int[] arr = new int[valuesA.size()];
            int[] arr1 = new int[valuesA.size()];
            int[] arr2 = new int[valuesA.size()];

            valuesA.copyToArray(arr);
            Arrays.sort(arr);

            for (int i = 0; i < arr.length - 1; i++) {
                arr1[i] = MathHelper.abs(arr[i] - arr[i + 1]);
                arr2[i] = arr1[i];
            }

            Arrays.sort(arr2);

            for (int i = 0; i < arr1.length - 1; i++) {
                if ((arr1[i] == arr2[arr2.length - 1]) || (arr1[i] == arr2[arr2.length - 2])) {
                    valuesAOrdered.addValue(arr[i]);
                    valuesAOrdered.addValue(arr[i + 1]);
                }

                if ((valuesAOrdered.size() >= 3)) {
                    break;
                }
            }

            valuesA.clear();

            for (int i = 0; i < valuesAOrdered.size(); i++) {
                int selectedValue = valuesAOrdered.getValue(i);

                if (!valuesA.containsValue(selectedValue)) {
                    valuesA.addValue(selectedValue);
                }
            }

            // When the kept values are not three, the first four are sorted and their closest pair
            // is merged into its rounded mean: groups 3, 4, 8, 9, 14 keep 4, 8, 9, 14 (gaps 4 and
            // 5), and 8 and 9 merge into 9, giving 4, 14, 9.
            if (valuesA.size() != 3) {
                Integer[] arrU = new Integer[4];
                for (int i = 0; i < arrU.length; i++) arrU[i] = valuesA.getValue(i);
                ArrayBase.sort(arrU);

                int[] dp = new int[3];

                dp[0] = MathHelper.abs(arrU[0] - arrU[1]);
                dp[1] = MathHelper.abs(arrU[1] - arrU[2]);
                dp[2] = MathHelper.abs(arrU[2] - arrU[3]);

                Arrays.sort(dp);

                valuesA.clear();

                if (dp[0] == MathHelper.abs(arrU[0] - arrU[1])) {
                    valuesA.addValue(arrU[2]);
                    valuesA.addValue(arrU[3]);

                    valuesA.addValue((int)(1.0 * (arrU[1] + arrU[0]) / 2.0 + 0.5));
                } else if (dp[0] == MathHelper.abs(arrU[1] - arrU[2])) {
                    valuesA.addValue(arrU[0]);
                    valuesA.addValue(arrU[3]);

                    valuesA.addValue((int)(1.0 * (arrU[1] + arrU[2]) / 2.0 + 0.5));
                } else if (dp[0] == MathHelper.abs(arrU[2] - arrU[3])) {
                    valuesA.addValue(arrU[0]);
                    valuesA.addValue(arrU[1]);
                    valuesA.addValue((int)(1.0 * (arrU[2] + arrU[3]) / 2.0 + 0.5));
                }
            }
        }

        // Any group count other than three rejects the scan.
        if (valuesA.size() < 3) {
            return null;
        }

        if (valuesA.size() > 3) {
            return null;
        }

        Integer[] arr = new Integer[3];
        for (int i = 0; i < arr.length; i++) arr[i] = valuesA.getValue(i);
        ArrayBase.sort(arr);

        return arr;
    }

    /**
     * Integer constants for the two passes, registered with EnumBase under the names Left2Right
     * and Top2Down.
     */
    private static final class ScanDirection extends EnumBase {
        public static final int LEFT_TO_RIGHT = 0;
        public static final int TOP_TO_DOWN = 1;

        static {
            EnumBase.register(new EnumBuilder(ScanDirection.class, Integer.class) {
                {
                    this.addValue("Left2Right", 0L);
                    this.addValue("Top2Down", 1L);
                }
            });
        }
    }

    /**
     * Carries buildPattern's F/T/A/D string with the run-start edges traced on either side of each
     * bar, which computeBounds receives as its first two point lists.
     */
    private static class DecodedPattern {
        private String pattern;
        private PointBuffer starts;
        private PointBuffer ends;

        public DecodedPattern(String pattern, PointBuffer starts, PointBuffer ends) {
            this.pattern = pattern;
            this.starts = starts;
            this.ends = ends;
        }

        public String getPattern() {
            return this.pattern;
        }

        public void setPattern(String value) {
            this.pattern = value;
        }

        public PointBuffer getStarts() {
            return this.starts;
        }

        public void setStarts(PointBuffer value) {
            this.starts = value;
        }

        public PointBuffer getEnds() {
            return this.ends;
        }

        public void setEnds(PointBuffer value) {
            this.ends = value;
        }
    }

    /**
     * Scans every horizontal or vertical line of the image in parallel for one pass and gathers
     * the decoded codes; findCandidates fills candidates and results before the runner calls run,
     * and it resets results on every call.
     */
    static class ScanTask implements SlotAction {
        public ScanTask(ByteBitmap image, int direction, RenderState context) {
            this.direction = direction;
            this.image = image;
            this.context = context;
        }

        public ObjectList<FlaggedEntity> findCandidates() {
            this.results = new ObjectList<>();
            if (this.direction == ScanDirection.TOP_TO_DOWN) {
                // Candidate lines cover the whole image rectangle; the final argument 2 is handed
                // to ScanLineFactory unchanged.
                this.candidates = ScanLineFactory.verticalLines(image, IntRectangle.fromCorners(0, 0, image.width - 1, image.height - 1), 2);
            } else {
                this.candidates = ScanLineFactory.horizontalLines(image, IntRectangle.fromCorners(0, 0, image.width - 1, image.height - 1), 2);
            }

            context.cancelCheck.checkCancelled(true);

            // Each slot of the runner calls run, and the gathered list is returned after
            // runWithLimit returns.
            ParallelRunner.DEFAULT.runWithLimit(candidates.size(), this);
            return this.results;
        }

        /**
         * The Slot parameter shadows the RenderState field, which is reached through this.context;
         * the slot with index k handles lines k, k + count, k + 2 * count and so on, so no line is
         * scanned twice.
         */
        @Override
        public void run(Slot context) {
            ObjectList<FlaggedEntity> slotCodes = new ObjectList<>();
            for (int i = context.index; i < candidates.size(); i += context.count) {
                this.context.cancelCheck.checkCancelled(true);

                FlaggedEntity code = scanRegion(candidates.get(i), image, this.context, direction);
                if (code != null) {
                    // In the vertical pass negative angles are turned by 180 degrees, and any
                    // flagged code gets a further 180, whichever decoder set the flag.
                    if ((direction == ScanDirection.TOP_TO_DOWN) && (code.angle < 0.0)) {
                        code.angle += 180.0;
                    }

                    if (code.flagged) {
                        code.angle += 180.0;
                    }

                    slotCodes.add(code);
                }
            }

            // Codes are kept in a slot-local list and added in one block synchronized on the
            // slot's lock, so their order in results follows the order in which the slots reach
            // that block.
            synchronized (context.lock) {
                results.addRange((Iterable) slotCodes);
            }
        }

        /**
         * findCandidates fills candidates and results, while image, direction and context are
         * fixed by the constructor.
         */
        private List<LineSegment> candidates;
        private ObjectList<FlaggedEntity> results;

        private ByteBitmap image;
        private int direction;
        private RenderState context;
    }
}
