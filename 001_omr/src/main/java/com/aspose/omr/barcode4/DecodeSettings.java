/*
 * Mutable holder for ten decoding parameters: profile, width, height, margin, text, quality, mode,
 * offset, enabled flag and aspect ratio. Quality starts at 23 and every later write is clamped.
 * Aspect ratio rejects non-positive values, and the other setters store what they are given.
 * toString lists all ten fields in a fixed order, and computeHash folds the same fields into one
 * int.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.Int32Utils;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

public class DecodeSettings {

    private EncodingMode4 profile;
    private int width;
    private int height;
    private int margin;
    private String text;
    private int quality;
    private EncodingMode3 mode;
    private int offset;
    private boolean enabled;
    private float aspectRatio;
    DecodeSettings()
    {
        this.quality = 23;
    }
    public EncodingMode4 getProfile() {
        return profile;
    }
    public void setProfile(EncodingMode4 value) {
        this.profile = value;
    }
    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        this.width = value;
    }
    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        this.height = value;
    }
    public int getMargin() {
        return margin;
    }

    public void setMargin(int value) {
        this.margin = value;
    }
    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }
    public int getQuality() {
        return quality;
    }

    // Quality is clamped to the range 5..95.
    public void setQuality(int value) {
        // The boundaries fall into the outer branches with the same outcome: setQuality(5) stores
        // 5, setQuality(3) stores 5, and setQuality(120) stores 95.
        if (value <= 5) {
            quality = 5;
        } else if (value >= 95) {
            quality = 95;
        } else {
            quality = value;
        }
    }
    public EncodingMode3 getMode() {
        return mode;
    }

    public void setMode(EncodingMode3 value) {
        this.mode = value;
    }
    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        this.offset = value;
    }
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float value) {
        // Zero itself is rejected, so setAspectRatio(0f) throws while 0.01f is stored.
        if (value <= (float)0.0)
            throw new IllegalArgumentException("AspectRatio could not be less or equal to zero.");
        this.aspectRatio = value;
    }

    @Override
    public String toString()
    {
        // The order here is mode, offset, quality, profile, width, height, margin, text, enabled,
        // aspect ratio, which differs from the hash order below.
        return StringHelper.format("{0}; {1}; {2}; {3}; {4}; {5}; {6}; {7}; {8}; {9}", new Object[]{TypeUtil.format(getMode()), TypeUtil.formatInt(getOffset()), TypeUtil.formatInt(getQuality()), TypeUtil.format(getProfile()), TypeUtil.formatInt(getWidth()), TypeUtil.formatInt(getHeight()), TypeUtil.formatInt(getMargin()), getText(), TypeUtil.format(isEnabled()), TypeUtil.format(getAspectRatio())});
    }

    int computeHash()
    {
        // Each step multiplies the running int by -1521134295, letting it overflow, and then adds
        // the next field's hash, so reordering fields changes the value. Mode, profile and text
        // are dereferenced, so all three must be set first.
        return (((((((((-2013660515 * -1521134295 + Int32Utils.getHashCode(getQuality()))
                * -1521134295 + Int32Utils.getHashCode(getMode().getValue()))
                * -1521134295 + SingleUtils.getHashCode(getAspectRatio()))
                * -1521134295 + Int32Utils.getHashCode(getProfile().getValue()))
                * -1521134295 + Int32Utils.getHashCode(getWidth()))
                * -1521134295 + Int32Utils.getHashCode(getHeight()))
                * -1521134295 + Int32Utils.getHashCode(getMargin()))
                * -1521134295 + getText().hashCode())
                * -1521134295 + Int32Utils.getHashCode(getOffset()))
                * -1521134295 + Boolean.hashCode(isEnabled());
    }
}
