/*
 * Holds the inputs shared by a sector scan: a source polygon, a point list, a region quad and a
 * scale. The two-argument constructor leaves scale at 0.0, and region is set only through
 * setRegion, so it stays null until a caller sets it. The pattern builder passes getSource to the
 * edge tracer.
 */
package com.aspose.omr.detect;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.Polygon;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.collections5.ObjectList;

class ScanContext {

        public Polygon getSource() {
            return source;
        }
        public void setSource(Polygon value) {
            source = value;
        }
        private Polygon source;

        public ObjectList<Point2> getPoints() {
            return points;
        }
        public void setPoints(ObjectList<Point2> value)
        {
            points = value;
        }
        private ObjectList<Point2> points;

        public QuadPoints getRegion() {
            return region;
        }
        public void setRegion(QuadPoints value)
        {
            region = value;
        }
        private QuadPoints region;

        public double getScale() {
            return scale;
        }
        public void setScale(double value) {
            scale = value;
        }
        private double scale;

        /**
         * Stores the given references as they are, without copying the point list.
         */
        public ScanContext(Polygon source, ObjectList<Point2> points) {
            this.setSource(source);
            this.setPoints(points);
        }

        public ScanContext(Polygon source, ObjectList<Point2> points, double scale) {
            this.setSource(source);
            this.setPoints(points);
            this.setScale(scale);
        }

}
