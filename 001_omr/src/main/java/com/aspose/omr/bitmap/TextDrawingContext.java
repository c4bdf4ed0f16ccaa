/*
 * Holds the text layout settings that drawing and measuring code reads: alignment, format flag
 * bits, trimming, hotkey prefix, digit substitution, tab stops and measured ranges. All flag
 * predicates test bits of the one formatFlags field, which setFormatFlags and setFlags both
 * replace whole. The copy constructor and the setters copy arrays on the way in, and tab stops are
 * also copied on the way out, so two contexts do not share the arrays themselves. clone goes
 * through the copy constructor.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.IDisposable;

/**
 * Text layout settings: horizontal and vertical alignment (0 near, 1 center, 2 far), format flags,
 * trimming, hotkey prefix handling, tab stops and the character ranges to measure.
 * Flag bits: 0x1 right to left, 0x2 vertical, 0x400 no font fallback, 0x1000 no wrap,
 * 0x4000 no clip.
 */
public class TextDrawingContext implements IDisposable, Cloneable {
    private int alignment;
    private int lineAlignment;
    private int formatFlags;
    /**
     * Trimming and digit substitution both start at 1; getGenericTypographic resets trimming to 0.
     */
    private int trimming = 1;
    private int hotkeyPrefix;
    private int digitSubstitution = 1;
    private int languageId;
    private float firstTabOffset;
    /**
     * Empty arrays rather than null, so the copy constructor and getTabStops can clone them
     * without a null check.
     */
    private float[] tabStops = new float[0];
    private CharRange[] characterRanges = new CharRange[0];

    public TextDrawingContext() {
    }

    public TextDrawingContext(int formatFlags) {
        this.formatFlags = formatFlags;
    }

    public TextDrawingContext(int formatFlags, int languageId) {
        this.formatFlags = formatFlags;
        this.languageId = languageId;
    }

    /**
     * Copies every setting of format.
     */
    public TextDrawingContext(TextDrawingContext format) {
        if (format == null) {
            throw new ArgumentException("format");
        }
        alignment = format.alignment;
        lineAlignment = format.lineAlignment;
        formatFlags = format.formatFlags;
        trimming = format.trimming;
        hotkeyPrefix = format.hotkeyPrefix;
        digitSubstitution = format.digitSubstitution;
        languageId = format.languageId;
        firstTabOffset = format.firstTabOffset;
        tabStops = format.tabStops.clone();
        // Array clone copies the array, not the CharRange objects in it, so both contexts hold the
        // same range elements.
        characterRanges = format.characterRanges.clone();
    }

    /**
     * A new context with the default settings.
     */
    public static TextDrawingContext getDefault() {
        return new TextDrawingContext();
    }

    public static TextDrawingContext createDefault() {
        return getDefault();
    }

    /**
     * Typographic settings: no clipping, no trimming and line limit.
     */
    public static TextDrawingContext getGenericTypographic() {
        // 0x4000 | 0x2000 | 0x4 is 0x6004, the mask that isTypographic tests, so a fresh result
        // always reports isTypographic true.
        TextDrawingContext result = new TextDrawingContext(0x4000 | 0x2000 | 0x4);
        result.trimming = 0;
        return result;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        // Only 0, 1 and 2 are accepted; for example 3 throws and leaves the alignment unchanged.
        if (value < 0 || value > 2) {
            throw new ArgumentException("value");
        }
        alignment = value;
    }

    public int getLineAlignment() {
        return lineAlignment;
    }

    public void setLineAlignment(int value) {
        if (value < 0 || value > 2) {
            throw new ArgumentException("value");
        }
        lineAlignment = value;
    }

    public int getFormatFlags() {
        return formatFlags;
    }

    /**
     * Replaces every bit at once; to change one flag, read getFormatFlags, set or mask the bit,
     * and write the whole value back.
     */
    public void setFormatFlags(int value) {
        formatFlags = value;
    }

    public int getFlags() {
        return formatFlags;
    }

    /**
     * Same field as setFormatFlags.
     */
    public void setFlags(int value) {
        formatFlags = value;
    }

    public boolean isDirectionReversed() {
        return (formatFlags & 0x1) != 0;
    }

    public boolean isRightToLeft() {
        return isDirectionReversed();
    }

    /**
     * Fit to the glyph boxes (0x4).
     */
    public boolean isExactFit() {
        return (formatFlags & 0x4) != 0;
    }

    /**
     * Only whole lines are laid out (0x2000).
     */
    public boolean isLineLimit() {
        return (formatFlags & 0x2000) != 0;
    }

    /**
     * The typographic settings: exact fit, line limit and no clip together.
     */
    public boolean isTypographic() {
        // All three bits must be set: 0x4 | 0x2000 | 0x4000 = 0x6004, so flags 0x4004, which lack
        // line limit, mask to 0x4004 and give false.
        return (formatFlags & 0x6004) == 0x6004;
    }

    public boolean isVertical() {
        return (formatFlags & 0x2) != 0;
    }

    public boolean isNoFontFallback() {
        return (formatFlags & 0x400) != 0;
    }

    public boolean isNoWrap() {
        return (formatFlags & 0x1000) != 0;
    }

    /**
     * True when lines wrap at the layout width, that is when the no-wrap flag is clear.
     */
    public boolean isWrapped() {
        return !isNoWrap();
    }

    public boolean isNoClip() {
        return (formatFlags & 0x4000) != 0;
    }

    public int getTrimming() {
        return trimming;
    }

    public void setTrimming(int value) {
        trimming = value;
    }

    public int getHotkeyPrefix() {
        return hotkeyPrefix;
    }

    public void setHotkeyPrefix(int value) {
        hotkeyPrefix = value;
    }

    public int getDigitSubstitution() {
        return digitSubstitution;
    }

    public int getLanguageId() {
        return languageId;
    }

    /**
     * Language and method are stored together; in this class the language is otherwise set only by
     * a constructor.
     */
    public void setDigitSubstitution(int language, int method) {
        languageId = language;
        digitSubstitution = method;
    }

    /**
     * firstTabOffset is an out parameter. Its first element receives the offset when the array has
     * a slot, and a null or empty array is ignored. The returned stops are a copy, so changing
     * them leaves this context unchanged.
     */
    public float[] getTabStops(float[] firstTabOffset) {
        if (firstTabOffset != null && firstTabOffset.length > 0) {
            firstTabOffset[0] = this.firstTabOffset;
        }
        return tabStops.clone();
    }

    public float getFirstTabOffset() {
        return firstTabOffset;
    }

    public void setTabStops(float firstTabOffset, float[] tabStops) {
        this.firstTabOffset = firstTabOffset;
        // A null array is stored as an empty one, which keeps tabStops non-null for the clones in
        // getTabStops and the copy constructor.
        this.tabStops = tabStops == null ? new float[0] : tabStops.clone();
    }

    public void setTabStop(float firstTabOffset, float[] tabStops) {
        setTabStops(firstTabOffset, tabStops);
    }

    public CharRange[] getCharacterRanges() {
        // Unlike getTabStops, this returns the stored array, not a copy.
        return characterRanges;
    }

    /**
     * More than 32 ranges are refused.
     */
    public void setMeasurableCharacterRanges(CharRange[] ranges) {
        if (ranges == null) {
            throw new ArgumentException("ranges");
        }
        // The limit is checked before anything is copied, so a refused array leaves the previous
        // ranges in place; exactly 32 ranges are allowed.
        if (ranges.length > 32) {
            throw new ArgumentException("A maximum of 32 character ranges can be set.");
        }
        characterRanges = ranges.clone();
    }

    public Object deepClone() {
        return new TextDrawingContext(this);
    }

    public Object clone() {
        return deepClone();
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    public void dispose() {
    }
}
