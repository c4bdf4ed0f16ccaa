package com.aspose.omr.postfilter;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode.RecognitionStep;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.model.Barcode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts detections in reading order
 */
public class Sorter extends RecognitionStep {

    /**
     * Reading order comparator
     */
    protected static class ReadingOrderComparator extends CenterBase implements Comparator<Barcode> {

        /**
         * Initializes a new instance
         */
        public ReadingOrderComparator(CancelCheck context) {
            super(context);
        }

        /**
         * Compares two detections
         *
         * @param item1 First detection
         * @param item2 Second detection
         * @return Comparison result
         */
        public final int compareReadingOrder(Barcode item1, Barcode item2) {
            // Checked on every comparison, so a long sort can be cancelled midway.
            context.checkCancelled(true);

            Point2 center1 = centerOf(item1.region);
            Point2 center2 = centerOf(item2.region);

            IntRectangle box1 = item1.region.toPath();
            IntRectangle box2 = item2.region.toPath();

            // A box lying fully above the other comes first, judged by the top and bottom edges of
            // the boxes from toPath.
            if (box1.getBottom() < box2.getTop()) {
                return -1;
            }

            if (box2.getBottom() < box1.getTop()) {
                return 1;
            }

            // Boxes that overlap vertically are ordered along the axis where their centers differ
            // more. Centers (10,50) and (100,60) differ by 90 in x and 10 in y, so x decides.
            if (MathHelper.abs(center1.getX() - center2.getX()) <
                MathHelper.abs(center1.getY() - center2.getY())) {
                return IntegerHelper.compare(center1.getY(), center2.getY());
            }
            else {
                return IntegerHelper.compare(center1.getX(), center2.getX());
            }
        }

        /** {@inheritDoc} */
        @Override
        public int compare(Barcode arg0, Barcode arg1) {
            return compareReadingOrder(arg0, arg1);
        }
    }

    /**
     * Coordinate Comparator
     */
    protected static class CoordinateComparator extends CenterBase implements Comparator<Barcode> {

        /**
         * Initializes a new instance
         */
        public CoordinateComparator(CancelCheck context) {
            super(context);
        }

        /**
         * Compares two detections
         *
         * @param item1 First detection
         * @param item2 Second detection
         * @return Comparison result
         */
        public final int compareCoordinates(Barcode item1, Barcode item2) {
            context.checkCancelled(true);

            Point2 center1 = centerOf(item1.region);
            Point2 center2 = centerOf(item2.region);

            // Y is compared first, then X; identical centers compare equal.
            if (center1.getY() != center2.getY()) {
                return IntegerHelper.compare(center1.getY(), center2.getY());
            }

            if (center1.getX() != center2.getX()) {
                return IntegerHelper.compare(center1.getX(), center2.getX());
            }

            return 0;
        }

        /** {@inheritDoc} */
        @Override
        public int compare(Barcode arg0, Barcode arg1) {
            return compareCoordinates(arg0, arg1);
        }
    }

    /**
     * Center base class
     */
    protected static class CenterBase {

        /**
         * Cancellation context
         */
        protected CancelCheck context;

        /**
         * Initializes a new instance
         */
        public CenterBase(CancelCheck context) {
            this.context = context;
        }

        /**
         * Calculates the center point of a quad
         *
         * @param quad Quad to query
         * @return Center point
         */
        protected static Point2 centerOf(QuadPoints quad) {
            int sumx = quad.topLeft.getX() + quad.topRight.getX() +
                quad.bottomRight.getX() + quad.bottomLeft.getX();

            int sumy = quad.topLeft.getY() + quad.topRight.getY() +
                quad.bottomRight.getY() + quad.bottomLeft.getY();

            // Integer division truncates: x values 0, 10, 10 and 1 sum to 21 and give 5.
            int centerX = sumx / 4;
            int centerY = sumy / 4;

            return new Point2(centerX, centerY);
        }
    }

    /**
     * Sorts a list in reading order.
     *
     * @param result Source detection list
     * @return Detection list in reading order
     */
    @Override
    public List<Barcode> process(List<Barcode> result) {
        // Sorts a copy, so the input list keeps its order.
        List<Barcode> list = new ArrayList<Barcode>();
        list.addAll(result);
        // Collections.sort is stable, so detections that compare equal keep their input order.
        Collections.sort(list, new ReadingOrderComparator(getCancelCheck()));
        return list;
    }
}
