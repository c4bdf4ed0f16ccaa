/*
 * Extends the AWT size class with a float-precision subclass whose width and height are public
 * fields. The getters widen those fields to double, and setSize narrows the doubles back to float.
 */
package com.aspose.omr;

/**
 * A width and a height.
 */
public abstract class Dimension2D extends java.awt.geom.Dimension2D {
    /**
     * A width and a height in float precision, kept in public fields.
     */
    public static class Float extends Dimension2D {
        public float width;
        public float height;

        public Float() {
        }

        public Float(float width, float height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public double getWidth() {
            return width;
        }

        @Override
        public double getHeight() {
            return height;
        }

        @Override
        public void setSize(double width, double height) {
            // Narrowing to float can lose precision, so a value read back through getWidth may
            // differ slightly from the one that was set.
            this.width = (float) width;
            this.height = (float) height;
        }
    }
}
