/*
 * Holds the layout and content options of one code symbol as plain mutable properties. Defaults
 * are set where the fields are declared, and the package-private constructor sets a quiet zone of
 * -1, so instances are created inside this package. Aspect ratio is the only property whose setter
 * checks its input. toString summarizes position, aspect ratio, data mode and level, and
 * computeHash folds most of the properties into one int in a fixed order.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.IntegerUtils;
import com.aspose.omr.System.SingleUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * 
 * Set and get parameters of QR, Matrix and Aztec codes.
 * 
 */
public class CodeSettings {
    /**
     * Starts at 0 because neither the declaration nor the constructor sets it; only setAspectRatio
     * enforces the positive rule, so 0 can be read until a value is set.
     */
    private float aspectRatio;
    /**
     * Kept, hashed and printed alongside encodingMode; the two fields are separate, and setting
     * one does not change the other.
     */
    private DataMode dataMode = DataMode.AUTO;
    private EncodingMode2 encodingMode = EncodingMode2.AUTO;
    /**
     * Defaults to LEVEL_0 and, like dataMode, takes part in both toString and computeHash.
     */
    private SecurityLevel level = SecurityLevel.LEVEL_0;
    private boolean enabled;

    /**
     * 
     * Code position, column.
     * 
     */
    private int column;

    /**
     * 
     * Code position, row.
     * 
     */
    private int row;

    /**
     * 
     * Pixel X offset value.
     * 
     */
    private int xOffset;

    /**
     * 
     * Pixel Y offset value.
     * 
     */
    private int yOffset;

    /**
     * 
     * Quiet zone width in modules of the code. Defaults to -1.
     * 
     */
    private int quietZone;
    /**
     * Text, timestamp, label and description have no defaults and stay null until set.
     */
    private String text;
    private LocalDateTime timestamp;
    private String label;
    private String description;
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;
    /**
     * Uses TriState rather than the Alignment enum, and computeHash does not read it.
     */
    private TriState alignment = TriState.AUTO;
    private boolean inverted;
    private MacroType palette;
    private boolean transparent;
    private boolean printBackground;

    /**
     * 
     * Default initializer.
     * 
     */
    CodeSettings() {

        // -1 replaces the int default of 0 that every other numeric field keeps.
        setQuietZone(-1);

    }

    /**
     * 
     * Module data encoding method.
     * 
     */
    @Deprecated
    public DataMode getDataMode() {

        return dataMode;

    }

    @Deprecated
    public void setDataMode(DataMode value) {

        dataMode = value;

    }

    /**
     * 
     * Module data encoding mode.
     * 
     */
    public EncodingMode2 getEncodingMode() {

        return encodingMode;

    }

    public void setEncodingMode(EncodingMode2 value) {

        encodingMode = value;

    }

    public SecurityLevel getLevel() {

        return level;

    }

    public void setLevel(SecurityLevel value) {

        level = value;

    }

    public boolean isEnabled() {

        return enabled;

    }

    public void setEnabled(boolean value) {

        enabled = value;

    }

    public int getColumn() {

        return column;

    }

    public void setColumn(int value) {

        column = value;

    }

    public int getRow() {

        return row;

    }

    public void setRow(int value) {

        row = value;

    }

    /**
     * 
     * Aspect ratio of the symbol module.
     * 
     */
    public float getAspectRatio() {

        return aspectRatio;

    }

    public void setAspectRatio(float value) {

        // Zero and negative values throw OmrException and leave the previous value in place; for
        // example 0.5F is stored, while 0.0F or -1.0F throws.
        if (value <= 0.0F)

            throw new OmrException("AspectRatio could not be less or equal to zero.");

        aspectRatio = value;

    }

    public int getXOffset() {

        return xOffset;

    }

    public void setXOffset(int value) {

        xOffset = value;

    }

    public int getYOffset() {

        return yOffset;

    }

    public void setYOffset(int value) {

        yOffset = value;

    }

    public int getQuietZone() {

        return quietZone;

    }

    public void setQuietZone(int value) {

        quietZone = value;

    }

    public String getText() {

        return text;

    }

    public void setText(String value) {

        text = value;

    }

    public LocalDateTime getTimestamp() {

        return timestamp;

    }

    public void setTimestamp(LocalDateTime value) {

        timestamp = value;

    }

    @Deprecated
    public void setTimestamp(Date value) {

        // Converts the instant through the JVM's default time zone, so the same Date gives
        // different LocalDateTime values on machines with different zone settings; a null Date
        // throws NullPointerException from toInstant.
        timestamp = LocalDateTime.ofInstant(value.toInstant(), ZoneId.systemDefault());
    }

    public String getLabel() {

        return label;

    }

    public void setLabel(String value) {

        label = value;

    }

    public String getDescription() {

        return description;

    }

    public void setDescription(String value) {

        description = value;

    }

    public int getPaddingTop() {

        return paddingTop;

    }

    public void setPaddingTop(int value) {

        paddingTop = value;

    }

    public int getPaddingBottom() {

        return paddingBottom;

    }

    public void setPaddingBottom(int value) {

        paddingBottom = value;

    }

    public int getPaddingLeft() {

        return paddingLeft;

    }

    public void setPaddingLeft(int value) {

        paddingLeft = value;

    }

    public int getPaddingRight() {

        return paddingRight;

    }

    public void setPaddingRight(int value) {

        paddingRight = value;

    }

    public TriState getAlignment() {

        return alignment;

    }

    public void setAlignment(TriState value) {

        alignment = value;

    }

    public boolean isInverted() {

        return inverted;

    }

    public void setInverted(boolean value) {

        inverted = value;

    }

    public MacroType getPalette() {

        return palette;

    }

    public void setPalette(MacroType value) {

        palette = value;

    }

    public boolean isTransparent() {

        return transparent;

    }

    public void setTransparent(boolean value) {

        transparent = value;

    }

    public boolean isPrintBackground() {

        return printBackground;

    }

    public void setPrintBackground(boolean value) {

        printBackground = value;

    }

    /**
     * 
     * Returns formatted string with code setting values.
     * 
     */
    @Override
    public String toString() {

        // Only column, row, aspect ratio, data mode and level are shown, each converted with
        // TypeUtil.toText and put in place of the {0} to {4} markers in that order.
        return StringHelper.format("Col: {0}; Row: {1}; {2}; {3}; {4}", new Object[]{TypeUtil.toText(getColumn()),
                TypeUtil.toText(getRow()), TypeUtil.toText(getAspectRatio()), TypeUtil.toText(getDataMode()),
                TypeUtil.toText(getLevel())});

    }

    /**
     * Starts from a fixed seed and, for each property, multiplies the running value by a fixed
     * multiplier and adds that property's hash, so the result depends on the order of the steps
     * below and reordering them changes every hash. Multiplication overflows and wraps silently
     * under Java int arithmetic, and booleans enter as ints through BooleanUtils.toInt32. Encoding
     * mode and alignment take no part, so two settings that differ only there hash equally.
     */
    int computeHash() {

        final int prime = -1521134295;

        int _hash = -907737842;

        _hash = _hash * prime + getDataMode().hashCode();

        _hash = _hash * prime + getLevel().hashCode();

        _hash = _hash * prime + BooleanUtils.toInt32(isEnabled());

        _hash = _hash * prime + IntegerUtils.getHashCode(getColumn());

        _hash = _hash * prime + IntegerUtils.getHashCode(getRow());

        _hash = _hash * prime + SingleUtils.getHashCode(getAspectRatio());

        _hash = _hash * prime + IntegerUtils.getHashCode(getXOffset());

        _hash = _hash * prime + IntegerUtils.getHashCode(getYOffset());

        _hash = _hash * prime + IntegerUtils.getHashCode(getQuietZone());

        // Text, timestamp, label, description and palette are hashed through their own hashCode,
        // so each must be set before this method runs.
        _hash = _hash * prime + getText().hashCode();

        _hash = _hash * prime + getTimestamp().hashCode();

        _hash = _hash * prime + getLabel().hashCode();

        _hash = _hash * prime + getDescription().hashCode();

        // Bottom padding is mixed in before top padding; swapping these two steps changes the
        // result.
        _hash = _hash * prime + IntegerUtils.getHashCode(getPaddingBottom());

        _hash = _hash * prime + IntegerUtils.getHashCode(getPaddingTop());

        _hash = _hash * prime + IntegerUtils.getHashCode(getPaddingLeft());

        _hash = _hash * prime + IntegerUtils.getHashCode(getPaddingRight());

        _hash = _hash * prime + BooleanUtils.toInt32(isInverted());

        _hash = _hash * prime + getPalette().hashCode();

        _hash = _hash * prime + BooleanUtils.toInt32(isTransparent());

        _hash = _hash * prime + BooleanUtils.toInt32(isPrintBackground());

        return _hash;

    }

}
