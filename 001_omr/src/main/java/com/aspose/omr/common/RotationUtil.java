package com.aspose.omr.common;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.SizeF;

/**
 * Computes sizes of rotated rectangles.
 */
public class RotationUtil {
    /**
     * Returns the size of the bounding box of a rectangle with the given size rotated by the given angle in degrees.
     */
    public static SizeF rotate(float angle, SizeF boundSize) {
        // A zero angle returns the same instance, not a copy.
        if (angle == 0) {
            return boundSize;
        }

        // Java's % keeps the sign, so -90 stays -90 here and becomes 270 below, while 450 becomes
        // 90.
        angle = angle % 360.0f;
        if (angle < 0) {
            angle = 360.0f + angle;
        }

        double pi = 3.1415926535897931;
        double pi2 = pi / 2.0;

        double w = boundSize.getWidth();
        double h = boundSize.getHeight();
        double a = angle * pi / 180;

        if (a < 0) {
            a += pi * 2.0;
        }
        double wa, wb, ha, hb;
        // Both branches give the same width and height sums. Example: 100x50 at 90 degrees gives
        // 50x100, within float rounding.
        if ((a >= 0 && a < pi2) || (a >= pi && a < (pi + pi2))) {
            wa = MathHelper.abs(MathHelper.cos(a)) * w;
            wb = MathHelper.abs(MathHelper.sin(a)) * w;
            ha = MathHelper.abs(MathHelper.cos(a)) * h;
            hb = MathHelper.abs(MathHelper.sin(a)) * h;
        } else {
            wa = MathHelper.abs(MathHelper.sin(a)) * h;
            wb = MathHelper.abs(MathHelper.cos(a)) * h;
            ha = MathHelper.abs(MathHelper.sin(a)) * w;
            hb = MathHelper.abs(MathHelper.cos(a)) * w;
        }

        return new SizeF((float) (wa + hb), (float) (ha + wb));
    }

    /**
     * Returns the size of a rectangle whose bounding box has the given {@code size} after rotation by the given {@code angle} in degrees.
     */
    public static SizeF inverseRotate(float angle, SizeF size) {
        double a = angle * 3.1415926535897931 / 180;
        float h = size.getHeight();
        float w = size.getWidth();

        double sin = MathHelper.sin(a);
        double cos = MathHelper.cos(a);

        // Solves w = wa*cos + ha*sin and h = wa*sin + ha*cos using signed sin and cos. Near 45
        // degrees the divisor approaches zero and the result grows without bound.
        double wa = (w * cos - h * sin) / (cos * cos - sin * sin);
        double ha = (h * cos - w * sin) / (cos * cos - sin * sin);

        return new SizeF((float) wa, (float) ha);
    }
}
