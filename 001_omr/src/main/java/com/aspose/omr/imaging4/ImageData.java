/*
 * Holds one image's raw bytes, size, name and index, with copy, clone and equality support. The
 * copies are shallow: the byte array reference is shared, not duplicated.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

public class ImageData extends AbstractWrapper {

    public byte[] data;
    public int width;
    public int height;
    public String name;
    public int index;

    public void copyTo(ImageData dst) {
        // When dst is null, the fields go into a new local instance that is not returned, so the
        // caller sees no result.
        ImageData __dst = (dst == null) ? new ImageData() : dst;
        // Assigns the same array reference, so a change to the bytes through either instance shows
        // in both.
        __dst.data = this.data;
        __dst.width = this.width;
        __dst.height = this.height;
        __dst.name = this.name;
        __dst.index = this.index;
    }

    public ImageData copy() {
        ImageData dst = new ImageData();
        copyTo(dst);
        return (dst);
    }

    @Override
    public Object clone() {
        return copy();
    }

    /* Field-by-field comparison with another ImageData. */
    private boolean equalsFields(ImageData obj) {
        return ObjectHelper.areEqual(obj.data, this.data) && obj.width == this.width && obj.height == this.height && ObjectHelper.areEqual(obj.name, this.name) && obj.index == this.index;
    }

    /* Compares this ImageData with obj for equality. */
    @Override
    public boolean equals(Object obj) {
        // Null gives false and the same reference gives true; only then are the types and field
        // values compared.
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;

        if (!(obj instanceof ImageData)) {
            return false;
        }

        return equalsFields((ImageData) obj);
    }

    /**
     * Calls equals on obj1, so obj1 must not be null; obj2 may be null, which yields false.
     */
    public static boolean equal(ImageData obj1, ImageData obj2) {
        return obj1.equals(obj2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object left) {
        copyTo((ImageData) left);
    }
}
