/*
 * Answers font questions for text drawing: whether a face is a symbol face, how to remap or
 * replace characters so a font can draw them, which font to fall back to, and how design-unit
 * metrics and sizes become pixels. All methods are static and keep no state, and several public
 * names only forward to another. Metrics come from the FontFace returned by FontSource.getFamily.
 */
package com.aspose.omr.fonts;

import com.aspose.omr.bitmap.FontFace;
import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;

import java.awt.Font;

/**
 * Finds fonts and their metrics, and prepares text for symbol fonts. Symbol fonts (Symbol,
 * Wingdings, Webdings, Marlett...) map their characters 0x20 to 0xFF to the private use area
 * U+F020 to U+F0FF.
 */
public final class FontFactory {
    /**
     * Each entry must match the whole name, ignoring case, so "wingdings" is a symbol face but
     * "Wingdings Bold" is not.
     */
    private static final String[] SYMBOL_FACES = { "Symbol", "Wingdings", "Wingdings 2", "Wingdings 3", "Webdings",
            "Marlett", "MT Extra" };

    private FontFactory() {
    }

    public static FontFace create(String family) {
        return new FontFace(family);
    }

    public static FontFace getFontFace(String family) {
        return create(family);
    }

    public static boolean isSymbolFace(String name) {
        if (name == null) {
            return false;
        }
        for (String face : SYMBOL_FACES) {
            if (face.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSymbolFont(String name) {
        return isSymbolFace(name);
    }

    public static boolean isSymbolFont(FontFace face) {
        return face != null && isSymbolFace(face.getName());
    }

    /**
     * For a symbol face, characters 0x20 to 0xFF move to the private use area; other text is
     * returned as it is.
     */
    public static String translateText(FontFace face, String text) {
        // Null text, a null face and faces outside the symbol list all get the input back
        // unchanged.
        if (text == null || !isSymbolFont(face)) {
            return text;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // OR-ing with 0xF000 puts 'A' (0x41) at U+F041; control characters below 0x20 and
            // anything above 0xFF stay as they are.
            if (chars[i] >= 0x20 && chars[i] <= 0xFF) {
                chars[i] = (char) (0xF000 | chars[i]);
            }
        }
        return new String(chars);
    }

    /**
     * Characters the font cannot show are replaced by the font's missing-glyph character '?'
     * when the font can show that.
     */
    public static String translateText(FontSource font, String text) {
        if (text == null) {
            return null;
        }
        Font awt = font.getFont();
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A character is kept when it is a control character, when the font can draw it, or
            // when the font cannot draw '?' either; so a font lacking '?' gets the text back
            // unchanged.
            result.append(Character.isISOControl(c) || awt.canDisplay(c) || !awt.canDisplay('?') ? c : '?');
        }
        return result.toString();
    }

    public static String translateText(Font font, String text) {
        // Only the family name reaches the FontFace, so this overload applies the symbol
        // remapping, not the '?' replacement of the FontSource overload.
        return translateText(new FontFace(font.getFamily()), text);
    }

    public static String resolveText(FontSource font, String text) {
        return translateText(font, text);
    }

    public static String resolveText(Font font, String text) {
        return translateText(font, text);
    }

    /**
     * The font itself when it can show all of text, otherwise the same size and style in the
     * logical Dialog font, which falls back across the installed fonts.
     */
    public static FontSource fontForText(FontSource font, String text) {
        // canDisplayUpTo returns -1 when every character can be drawn, so any non-negative result
        // means at least one character needs the Dialog fallback.
        if (text == null || font.getFont().canDisplayUpTo(text) < 0) {
            return font;
        }
        return new FontSource(Font.DIALOG, font.getSize(), font.getStyle(), font.getUnit(), font.getGdiCharSet(),
                font.isGdiVerticalFont());
    }

    public static FontSource resolveFont(FontSource font, String text) {
        return fontForText(font, text);
    }

    /**
     * After a font change, picks again a font that shows the text; mode 1 keeps the size and
     * style.
     */
    public static FontSource adjustFont(FontSource font, String text, int mode) {
        return fontForText(font, text);
    }

    /**
     * True when every character of text is in the Latin ranges (below U+0250).
     */
    public static boolean isLatin(FontSource font, String text) {
        // "café" passes because é is U+00E9, while "Ω" at U+03A9 fails.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) >= 0x250) {
                return false;
            }
        }
        return true;
    }

    private static float scaled(FontSource font, int style, int designUnits) {
        FontFace face = font.getFamily();
        // Scales design units by size over the em height: 1536 units in a 2048-unit em at size 16
        // give 1536 * 16 / 2048 = 12.
        return designUnits * font.getSize() / face.getEmHeight(style);
    }

    public static float getAscent(FontSource font, int style) {
        return scaled(font, style, font.getFamily().getCellAscent(style));
    }

    public static float getDescent(FontSource font, int style) {
        return scaled(font, style, font.getFamily().getCellDescent(style));
    }

    public static float getLineHeight(FontSource font, int style) {
        return scaled(font, style, font.getFamily().getLineSpacing(style));
    }

    public static float getLeading(FontSource font, int style) {
        FontFace face = font.getFamily();
        // Leading is the line spacing left over after ascent and descent: 2355 - 1854 - 434 = 67
        // units, then scaled like the other metrics.
        return scaled(font, style, face.getLineSpacing(style) - face.getCellAscent(style) - face.getCellDescent(style));
    }

    /**
     * A font size in the given unit as pixels of the graphics (world units stay as they are).
     */
    public static float toPixels(float size, int unit, Graphics graphics) {
        // Scaling uses the graphics' vertical resolution: at 96 dpi, size 12 gives 12 * 96 / 72 =
        // 16 for unit 3 and 12 * 96 / 25.4, about 45.35, for unit 6.
        switch (unit) {
            case 3:
                return size * graphics.getDpiY() / 72f;
            case 4:
                return size * graphics.getDpiY();
            case 5:
                return size * graphics.getDpiY() / 300f;
            case 6:
                return size * graphics.getDpiY() / 25.4f;
            // Any other unit code returns the size untouched.
            default:
                return size;
        }
    }

    public static float getEmHeight(float size, int unit, Graphics graphics) {
        return toPixels(size, unit, graphics);
    }
}
