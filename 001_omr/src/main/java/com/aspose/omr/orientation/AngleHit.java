/*
 * An angle in degrees paired with a slot; a negative angle gets 360 added once. mergeAngles
 * averages a cluster of hits.
 */
package com.aspose.omr.orientation;

import java.util.List;

class AngleHit {
    public double angle;
    public int slot;

    public AngleHit(double angle, int slot) {
        this.angle = angle;
        if (this.angle < 0) {
            this.angle += 360;
        }
        this.slot = slot;
    }

    /**
     * Example: 358 and 2 trigger the wrap case, so 358 counts as -2 and the sum of 0 averages to
     * 0. Slots average by integer division, so 1 and 2 give 1. An empty list throws on the integer
     * division.
     */
    public static AngleHit mergeAngles(List<AngleHit> hits) {
        boolean hasLow = false, hasHigh = false;
        for (int i = 0; i < hits.size(); i++) {
            if (hits.get(i).angle > 356) hasHigh = true;
            if (hits.get(i).angle < 4) hasLow = true;
        }

        double angleSum = 0;
        int slotSum = 0;
        for (int i = 0; i < hits.size(); i++) {
            angleSum += hits.get(i).angle;
            // Angles on both sides of 0/360 are averaged as if they were continuous.
            if (hits.get(i).angle > 180) {
                if (hasLow && hasHigh) {
                    angleSum -= 360;
                }
            }
            slotSum += hits.get(i).slot;
        }
        angleSum /= hits.size();
        slotSum /= hits.size();
        return new AngleHit(angleSum, slotSum);
    }
}
