/*
 * Holds a caption's integer position and its size; the size passes through copy() on both get and
 * set rather than being handed out or stored directly.
 */
package com.aspose.omr.caption;

import com.aspose.omr.bitmap.Size;

public class CaptionLayout {
    private Size size = new Size();

    private int x, y;

    public Size getSize() {
        return this.size.copy();
    }

    public void setSize(Size value) {
        this.size = value.copy();
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        this.x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        this.y = value;
    }
}
