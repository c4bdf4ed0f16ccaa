/*
 * A mutable value holder with three public fields that copy, equals and hashCode all cover, so two
 * instances with the same flag, level and label are equal and hash alike.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.ObjectHelper;

public class ImageOptions extends com.aspose.omr.flags.AbstractWrapper {
    public boolean enabled;
    public int level;
    public String label;

    /**
     * Overwrites every field of the target; the label reference is assigned, not copied.
     */
    public void copyTo(ImageOptions value) {
        value.enabled = enabled;
        value.level = level;
        value.label = label;
    }

    public ImageOptions copy() {
        ImageOptions result = new ImageOptions();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsFields(ImageOptions other) {
        return other.enabled == enabled
                && other.level == level
                && ObjectHelper.areEqual(other.label, label);
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;

        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof ImageOptions)) {
            return false;
        }

        return equalsFields((ImageOptions) obj);
    }

    public static boolean areEqual(ImageOptions a, ImageOptions b) {
        return a.equals(b);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash: enabled true, level 2, null label gives (1 * 31 + 2) * 31 +
        // 0 = 1023.
        int result = enabled ? 1 : 0;
        result = 31 * result + level;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object to) {
        copyTo((ImageOptions) to);
    }
}
