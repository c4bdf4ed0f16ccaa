/*
 * Holds one decoded symbol: its text, its four corner points, and valid and gs1 flags. A new
 * instance has null text, all corners at the origin and both flags false.
 */
package com.aspose.omr.aztec2;

import com.aspose.omr.bitmap.Point2;

public class DecodeResult {
    public String text;
    public Point2 topLeft;
    public Point2 topRight;
    public Point2 bottomRight;
    public Point2 bottomLeft;
    public boolean valid;
    public boolean gs1;

    public DecodeResult() {
        this.text = null;
        this.topLeft = new Point2(0, 0);
        this.topRight = new Point2(0, 0);
        this.bottomRight = new Point2(0, 0);
        this.bottomLeft = new Point2(0, 0);
        this.valid = false;
        this.gs1 = false;
    }
}
