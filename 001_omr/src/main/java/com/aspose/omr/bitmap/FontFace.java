/*
 * Names a font family and answers style and metric queries by building a java.awt.Font of that
 * family at size 2048 on every call. Each font is measured with one shared render context. When
 * the family is not installed, metrics come from the sans-serif logical font in the same style
 * instead. Names compare ignoring case.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentException;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/**
 * A font family by name. Its design metrics are read from the matching java.awt.Font scaled to
 * an em height of 2048 units.
 */
public class FontFace {
    private static final int EM_HEIGHT = 2048;
    /**
     * A null transform means identity, so metrics come out in units of the 2048 size.
     */
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private final String name;

    public FontFace(String name) {
        if (name == null || name.length() == 0) {
            throw new ArgumentException("Font family name is not valid.");
        }
        this.name = name;
    }

    public static FontFace getGenericSerif() {
        return new FontFace(Font.SERIF);
    }

    public static FontFace getGenericSansSerif() {
        return new FontFace(Font.SANS_SERIF);
    }

    public static FontFace getGenericMonospace() {
        return new FontFace(Font.MONOSPACED);
    }

    public static FontFace getDefault() {
        return getGenericSansSerif();
    }

    public String getName() {
        return name;
    }

    /**
     * The installed font of this family in the given style (bold 1, italic 2), or null when the
     * family is not installed.
     */
    public Font findStyle(int style) {
        // style & 3 keeps only the bold and italic bits.
        Font font = new Font(name, style & 3, EM_HEIGHT);
        // Logical names always resolve to some font, so they count as available. Any other name
        // counts only if the font's family matches it, since Font falls back to a default family
        // for unknown names.
        boolean logical = Font.SERIF.equals(name) || Font.SANS_SERIF.equals(name) || Font.MONOSPACED.equals(name)
                || Font.DIALOG.equals(name) || Font.DIALOG_INPUT.equals(name);
        return logical || font.getFamily().equalsIgnoreCase(name) ? font : null;
    }

    public boolean isStyleAvailable(int style) {
        return findStyle(style) != null;
    }

    private LineMetrics metrics(int style) {
        Font font = findStyle(style);
        if (font == null) {
            font = new Font(Font.SANS_SERIF, style & 3, EM_HEIGHT);
        }
        // Measures the sample with the shared context; the result is then rounded by the callers.
        return font.getLineMetrics("Xg", CONTEXT);
    }

    public int getEmHeight(int style) {
        return EM_HEIGHT;
    }

    public int getCellAscent(int style) {
        return Math.round(metrics(style).getAscent());
    }

    public int getCellDescent(int style) {
        return Math.round(metrics(style).getDescent());
    }

    public int getLineSpacing(int style) {
        LineMetrics m = metrics(style);
        // Adds ascent, descent and leading before rounding once, so the result can differ from the
        // sum of the separately rounded parts.
        return Math.round(m.getAscent() + m.getDescent() + m.getLeading());
    }

    public String getFamilyName() {
        return name;
    }

    public boolean equals(Object obj) {
        return obj instanceof FontFace && ((FontFace) obj).name.equalsIgnoreCase(name);
    }

    public int hashCode() {
        // Lower-cases before hashing so the hash agrees with the case-insensitive equals.
        return name.toLowerCase().hashCode();
    }

    public String toString() {
        return "[FontFace: Name=" + name + "]";
    }
}
