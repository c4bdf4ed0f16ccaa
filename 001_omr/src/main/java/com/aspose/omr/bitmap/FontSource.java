/*
 * Describes an immutable font by face, size, style bits and size unit, checks those values once in
 * the main constructor, and turns them into a java.awt.Font when asked. Every other constructor,
 * including the prototype copy, funnels into the six-argument constructor, so its checks apply to
 * all of them. The size in points, the line height and the AWT font are all derived from the same
 * final fields. The AWT font is built on first request and cached, and the cache stays correct
 * because nothing it reads can change.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IDisposable;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

/**
 * A font: family, size, style and the unit of the size. Style bits: 1 bold, 2 italic,
 * 4 underline, 8 strikeout. Units: 0 world, 1 display, 2 pixel, 3 point (the default), 4 inch,
 * 5 document (1/300 inch), 6 millimeter; pixel-like units are taken at 96 dpi.
 */
public class FontSource implements IDisposable, Cloneable {
    private final FontFace face;
    private final float size;
    private final int style;
    private final int unit;
    private final byte gdiCharSet;
    private final boolean gdiVerticalFont;
    /**
     * Cached result of getFont; it is null until the first call and is never reset, because every
     * field it is built from is final.
     */
    private Font font;

    public FontSource(FontFace face, float size, int style, int unit, byte gdiCharSet, boolean gdiVerticalFont) {
        if (face == null) {
            throw new ArgumentNullException("family");
        }
        // !(size > 0) rejects zero, negative sizes and NaN, since every comparison with NaN is
        // false; infinities pass that test and are rejected separately.
        if (!(size > 0) || Float.isInfinite(size)) {
            throw new ArgumentException("Value of '" + size + "' is not valid for 'emSize'. 'emSize' should be greater than 0 and less than or equal to System.Single.MaxValue.");
        }
        // Refusing unit 1 here means getSizeInPoints and getFont never see it; style and the other
        // unit values are not range-checked.
        if (unit == 1) {
            throw new ArgumentException("Font cannot be measured in the display unit.");
        }
        this.face = face;
        this.size = size;
        this.style = style;
        this.unit = unit;
        this.gdiCharSet = gdiCharSet;
        this.gdiVerticalFont = gdiVerticalFont;
    }

    public FontSource(FontFace face, float size, int style, int unit) {
        // Defaults are char set 1 and no vertical layout.
        this(face, size, style, unit, (byte) 1, false);
    }

    public FontSource(FontFace face, float size, int style) {
        // Unit 3 makes the size a point size.
        this(face, size, style, 3);
    }

    public FontSource(FontFace face, float size) {
        // Style 0 sets none of the bold, italic, underline or strikeout bits.
        this(face, size, 0);
    }

    public FontSource(String family, float size, int style, int unit, byte gdiCharSet, boolean gdiVerticalFont) {
        this(new FontFace(family), size, style, unit, gdiCharSet, gdiVerticalFont);
    }

    public FontSource(String family, float size, int style, int unit) {
        this(new FontFace(family), size, style, unit);
    }

    public FontSource(String family, float size, int style) {
        this(new FontFace(family), size, style);
    }

    public FontSource(String family, float size) {
        this(new FontFace(family), size);
    }

    /**
     * The family, style and unit of prototype at another size.
     */
    public FontSource(FontSource prototype, float size) {
        // The prototype's face object itself is reused, not copied, and the new size goes through
        // the same checks as any other.
        this(prototype.face, size, prototype.style, prototype.unit, prototype.gdiCharSet, prototype.gdiVerticalFont);
    }

    public static FontSource create(String family, float size, int style) {
        return new FontSource(family, size, style);
    }

    public static Font toAwtFont(FontSource font) {
        // A null input yields null rather than an exception; the two methods below only rename
        // this one.
        return font == null ? null : font.getFont();
    }

    public static Font toNativeFont(FontSource font) {
        return toAwtFont(font);
    }

    public static Font toFont(FontSource font) {
        return toAwtFont(font);
    }

    public FontFace getFamily() {
        return face;
    }

    public FontFace getFontFace() {
        return face;
    }

    public FontFace getFace() {
        return face;
    }

    public String getName() {
        return face.getName();
    }

    public float getSize() {
        return size;
    }

    public int getStyle() {
        return style;
    }

    public int getUnit() {
        return unit;
    }

    public byte getGdiCharSet() {
        return gdiCharSet;
    }

    public boolean isGdiVerticalFont() {
        return gdiVerticalFont;
    }

    public String getFamilyName() {
        return getName();
    }

    public String getFaceName() {
        return getName();
    }

    public int getStyleIndex() {
        return style;
    }

    public int getGraphicsUnit() {
        return unit;
    }

    public byte getCharSet() {
        return gdiCharSet;
    }

    public boolean getFlagsValue() {
        return gdiVerticalFont;
    }

    /**
     * True when the family is installed in this style.
     */
    public boolean isValid() {
        return face.findStyle(style) != null;
    }

    public Font getFontInfo() {
        return getFont();
    }

    public FontFace getFaceRef() {
        return face;
    }

    public boolean isBold() {
        // Each flag tests one bit, so style 5 (1 | 4) reads as bold and underlined but not italic.
        return (style & 1) != 0;
    }

    public boolean isItalic() {
        return (style & 2) != 0;
    }

    public boolean isUnderline() {
        return (style & 4) != 0;
    }

    public boolean isStrikeout() {
        return (style & 8) != 0;
    }

    public float getSizeInPoints() {
        // Worked values: 1 inch gives 72 points, 300 document units give 72, and 25.4 millimeters
        // give 72. World and pixel units fall to the default branch at 96 dpi, so 96 of them also
        // give 72.
        switch (unit) {
            case 3:
                return size;
            case 4:
                return size * 72f;
            case 5:
                return size * 72f / 300f;
            case 6:
                return size * 72f / 25.4f;
            default:
                return size * 72f / 96f;
        }
    }

    /**
     * Line spacing in pixels at 96 dpi.
     */
    public float getHeight() {
        return getHeight(96f);
    }

    public float getHeight(float dpi) {
        // Scales the face's line spacing from design units to pixels. With a line spacing of 2355
        // over an em height of 2048, 12 points at 96 dpi gives 1.15 × 12 × 96 / 72 ≈ 18.4.
        return face.getLineSpacing(style) * getSizeInPoints() * dpi / 72f / face.getEmHeight(style);
    }

    /**
     * The java.awt.Font of this font, with underline and strikeout as text attributes. World,
     * display and pixel sizes are taken as they are (one unit per pixel); other units are
     * converted to points.
     */
    public Font getFont() {
        if (font == null) {
            // style & 3 keeps only bold and italic, whose bits coincide with Font.BOLD and
            // Font.ITALIC. The font is created at size 1 and then sized with deriveFont(float).
            // Pixel and world sizes go in unchanged, so 16 pixels yields 16, while 12 points
            // yields 12 and 0.5 inch yields 36.
            Font f = new Font(face.getName(), style & 3, 1).deriveFont(unit <= 2 ? size : getSizeInPoints());
            // Mask 12 covers underline (4) and strikeout (8), so plain fonts skip building the
            // attribute map.
            if ((style & 12) != 0) {
                Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
                if (isUnderline()) {
                    attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                }
                if (isStrikeout()) {
                    attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                }
                f = f.deriveFont(attributes);
            }
            font = f;
        }
        return font;
    }

    public Font getAwtFont() {
        return getFont();
    }

    public Object deepClone() {
        // The copy shares the face object but starts with an empty font cache, so it builds its
        // own AWT font when asked.
        return new FontSource(face, size, style, unit, gdiCharSet, gdiVerticalFont);
    }

    public Object clone() {
        return deepClone();
    }

    /**
     * There is nothing to release; the cached AWT font stays in place.
     */
    public void dispose() {
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof FontSource)) {
            return false;
        }
        FontSource other = (FontSource) obj;
        return face.equals(other.face) && size == other.size && style == other.style && unit == other.unit
                && gdiCharSet == other.gdiCharSet && gdiVerticalFont == other.gdiVerticalFont;
    }

    public int hashCode() {
        // Uses four of the six fields that equals compares, so equal fonts always get equal
        // hashes. Shifting style by 4 keeps style 1 with unit 3 (19) apart from style 2 with unit
        // 0 (32); unshifted, both would give 2.
        return face.hashCode() ^ Float.floatToIntBits(size) ^ (style << 4) ^ unit;
    }

    public String toString() {
        return "[FontSource: Name=" + getName() + ", Size=" + size + ", Units=" + unit + ", GdiCharSet=" + gdiCharSet
                + ", GdiVerticalFont=" + gdiVerticalFont + "]";
    }
}
