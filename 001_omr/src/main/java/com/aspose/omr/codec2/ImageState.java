/*
 * Holds four plain values, alpha, flag, offset and length, with copy and value-equality helpers.
 * Every clone path goes through copy, which builds a new instance and fills it through copyTo, and
 * equals compares all four fields.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

class ImageState extends AbstractWrapper {
    public byte alpha;
    public byte flag;
    public int offset;
    public int length;

    public ImageState() {
    }

    public void copyTo(ImageState target) {
        ImageState toStatePacket = (target == null) ? new ImageState() : target;
        toStatePacket.alpha = this.alpha;
        toStatePacket.flag = this.flag;
        toStatePacket.offset = this.offset;
        toStatePacket.length = this.length;
    }

    public ImageState copy() {
        ImageState target = new ImageState();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean valuesMatch(ImageState statePacket) {
        return statePacket.alpha == this.alpha
                && statePacket.flag == this.flag
                && statePacket.offset == this.offset
                && statePacket.length == this.length;
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }
        if (!(other instanceof ImageState)) {
            return false;
        }
        // Reaching here means a distinct non-null ImageState, so equality is decided field by
        // field.
        return valuesMatch((ImageState) other);
    }

    public static boolean areEqual(ImageState left, ImageState right) {
        // Calls equals on left, so left must not be null; a null right gives false.
        return left.equals(right);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // The cast throws if target is of some other type.
        copyTo((ImageState) target);
    }
}
